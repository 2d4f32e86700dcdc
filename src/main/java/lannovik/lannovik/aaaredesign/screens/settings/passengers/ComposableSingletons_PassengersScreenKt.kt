package lannovik.lannovik.aaaredesign.screens.settings.passengers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Status bar spacers used as list items on the passengers screen.
 */
internal object `ComposableSingletons$PassengersScreenKt` {
  /**
   * Spacer as tall as the status bar inset, so items that follow start below the status bar.
   */
  internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.statusBarsPadding())
  }

  /**
   * Same status bar inset, plus 24dp of extra space underneath.
   */
  internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.statusBarsPadding().padding(bottom = 24.dp))
  }
}
