package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.components.views.bottomsheets.CustomDragHandle

internal object ComposableSingletonsWhereToFindCodeDialog {
  /**
   * Draws only CustomDragHandle, passing 10dp as its argument.
   */
  internal val lambda1: @Composable () -> Unit = {
    CustomDragHandle(10.dp)
  }

}
