/*
 * Stacks an offline strip above the screen content. While isOnline is false, an animated strip
 * with the no-connection text shows at the top, and the content fills the height that remains.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.smallMedium

/**
 * The screen content with a "no connection" strip above it while isOnline is false; the strip
 * slides away when the connection comes back.
 */
@Composable
fun ScreenWithInternetBanner(
    isOnline: Boolean,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        AnimatedVisibility(visible = !isOnline) {
            // The background comes before statusBarsPadding, so the red fill reaches up behind the
            // status bar while the text sits below it.
            Text(
                text = stringResource(R.string.no_connection),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LannovikTheme.colors.red500)
                    .statusBarsPadding()
                    .padding(vertical = 4.dp),
                color = LannovikTheme.colors.white,
                style = smallMedium,
                textAlign = TextAlign.Center,
            )
        }
        // weight(1f) gives the content only the height left after the strip, so the strip pushes
        // the content down rather than covering it.
        Box(modifier = Modifier.weight(1f)) { content() }
    }
}
