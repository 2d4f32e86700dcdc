/*
 * Provides one reusable composable lambda that draws the filled Expand icon from the default
 * material icon set.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Expand
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsScaffoldWithTopBarKt {
  internal val lambda_1: @Composable (() -> Unit) = {
    Icon(Icons.Default.Expand, "")
  }
}
