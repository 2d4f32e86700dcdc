/*
 * Holds three composable lazy-list item bodies, each one shared instance in a val: a progress
 * overlay, a centred error heading and an empty filler.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.containers.SimpleFullScreenProgressOverlay
import lannovik.lannovik.aaaredesign.ui.heading1

object ComposableSingletonsSeeAllSectionTicketScreenKt {
  /**
   * Shows only the progress overlay and sets no size of its own.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit =
      {
            SimpleFullScreenProgressOverlay()
      }


  /**
   * The Box fills the list's visible area, so the full-width, centre-aligned error text sits in
   * the middle of the viewport.
   */
  internal val lambda_2: @Composable LazyItemScope.() -> Unit =
      {
            Box(
                modifier = Modifier.fillParentMaxSize(),
                contentAlignment = Alignment.Center,
            ) { Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.errorType_seeAllTicketDownloadError),
                style = heading1,
                textAlign = TextAlign.Center,
            ) }
      }


  /**
   * An empty item as large as the viewport, filling the list's space with nothing drawn.
   */
  internal val lambda_3: @Composable LazyItemScope.() -> Unit =
      {
            Spacer(Modifier.fillParentMaxSize())
      }

}
