package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.small

/**
 * The notification's date line, already formatted by the caller, in the muted foreground colour.
 */
@Composable
fun NotificationDate(
    modifier: Modifier = Modifier,
    date: String
) {
    Text(
        text = date,
        modifier = modifier,
        color = LannovikTheme.colors.fgSecondary70,
        style = small
    )
}
