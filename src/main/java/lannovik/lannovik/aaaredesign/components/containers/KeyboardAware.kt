package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Keeps content clear of the on-screen keyboard and the status bar.
@Composable
fun KeyboardAware(content: @Composable () -> Unit) {
    // The keyboard inset pads the bottom and the status bar inset pads the top. Content starts
    // top-left in the space that remains.
    Box(modifier = Modifier.imePadding().statusBarsPadding(), contentAlignment = Alignment.TopStart) {
        content()
    }
}
