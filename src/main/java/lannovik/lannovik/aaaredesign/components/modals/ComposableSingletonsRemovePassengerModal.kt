/*
 * Holds one shared composable lambda that draws a white circular progress indicator, centred in a
 * row that fills the available width, for use as loading content.
 */
package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsRemovePassengerModal {
  internal val lambda1: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.Center,
    ) {
      // Fixed at 20 dp. The full-width Box with Center alignment keeps it in the middle of
      // whatever slot it is placed in.
      CircularProgressIndicator(
        modifier = Modifier.size(20.dp),
        color = Color.White,
      )
    }
  }

}
