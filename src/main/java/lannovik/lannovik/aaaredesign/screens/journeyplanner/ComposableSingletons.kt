/*
 * Holds two reusable composable lambdas for lazy-list items, one showing a loading spinner and one
 * showing a no-stops message. Both use the item-scope fill modifiers, so each covers the whole
 * list viewport when emitted as a single item.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.NoStopsFound
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

object ComposableSingletons {
  /**
   * The box takes the parent list's full size, not just the item's, so the accent-coloured spinner
   * sits centred horizontally 24dp below the list's top.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = { Box(
      modifier = Modifier
          .fillParentMaxSize()
          .padding(top = 24.dp),
      contentAlignment = Alignment.TopCenter,
  ) { CircularProgressIndicator(color = LannovikTheme.colors.fgAccent) } }

  /**
   * The message fills the viewport, while its text spans the parent's width inset by 24dp on each
   * side.
   */
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = { NoStopsFound(
      modifier = Modifier.fillParentMaxSize(),
      textModifier = Modifier
          .fillParentMaxWidth()
          .padding(horizontal = 24.dp)
  ) }
}
