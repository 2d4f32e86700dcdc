/*
 * Keeps one composable lambda in an object field, so every user of lambda1 shares the same
 * instance; the lambda shows a progress spinner inside a lazy list item.
 */
package lannovik.lannovik.aaaredesign.screens.citiesList

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Suppress("unused")
internal object ComposableSingletonsCitiesListScreen {
  // Loading indicator centered in a list item that fills the list
  val lambda1: @Composable (LazyItemScope.() -> Unit) = {
      Box(
          modifier = Modifier.fillParentMaxSize(),
          contentAlignment = Alignment.Center
      ) {
        // Drawn in the theme's bgAccentTertiary color; because the Box fills the parent list's
        // full size, the spinner sits in the middle of the list area.
        CircularProgressIndicator(
            color = LannovikTheme.colors.bgAccentTertiary,
        )
      }
  }

}
