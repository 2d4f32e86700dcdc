/*
 * Shows a notification title as one Text in the theme's default foreground color, in one of two
 * heading styles.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.heading4

@Composable
fun NotificationTitle(
    modifier: Modifier = Modifier,
    title: String,
    isSmall: Boolean = false
) {

    // When isSmall is true it uses heading4, otherwise heading2, and the caller's modifier is
    // passed through unchanged.
    Text(
        text = title,
        modifier = modifier,
        color = LannovikTheme.colors.fgDefault,
        style = if(isSmall) heading4 else heading2
    )
}
