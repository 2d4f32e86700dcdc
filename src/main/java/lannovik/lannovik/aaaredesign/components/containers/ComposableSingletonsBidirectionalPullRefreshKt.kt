/*
 * Supplies one lazy-list item lambda that draws an empty Spacer whose size comes only from its
 * padding.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsBidirectionalPullRefreshKt {
  /**
   * The Spacer's height is the 8 dp bottom padding plus the navigation bar inset, so content above
   * it stays clear of the system bar.
   */
  internal val lambda_1: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(
    modifier = Modifier
      .padding(
        start = 0.dp,
        top = 0.dp,
        end = 0.dp,
        bottom = 8.dp
      )
      .navigationBarsPadding()
  )
  }
}
