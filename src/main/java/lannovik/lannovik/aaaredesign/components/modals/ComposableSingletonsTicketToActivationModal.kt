/*
 * Provides one reusable lazy-list item that draws a full-width divider line with 10 dp of space
 * above it.
 */
package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsTicketToActivationModal {
  /**
   * Its LazyItemScope receiver lets it serve directly as the content of a lazy list item.
   */
  internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 10.dp),
    )
  }

}
