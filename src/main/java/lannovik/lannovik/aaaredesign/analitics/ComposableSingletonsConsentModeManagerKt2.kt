/*
 * Provides a composable lazy-list item that draws only a 24 dp tall Spacer. It is shared through
 * lambda_2 to give a vertical gap between neighbouring items.
 */
package lannovik.lannovik.aaaredesign.analitics

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsConsentModeManagerKt2 {
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(24.dp))
    }
}
