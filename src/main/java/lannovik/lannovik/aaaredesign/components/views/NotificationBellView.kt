package lannovik.lannovik.aaaredesign.components.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium
import lannovik.lannovik.aaaredesign.utils.toNotificationBadge

@Composable
fun NotificationBellView(unreadMessages: Int = 0, customColor: Color? = null, onClick: () -> Unit) {
    // Padding comes before clickable, so the outer 10dp ring does not react to taps; only the bell
    // and badge area does.
    BadgedBox(
        modifier = Modifier
            .padding(10.dp)
            .clickable {
                onClick()
            },
        badge = {
            val nBadge = unreadMessages.toNotificationBadge()
            nBadge?.run {
                // A badge appears only when toNotificationBadge gives non-null text for the count.
                // The offset shifts it 6dp right and 4dp up, over the bell's corner.
                Badge(modifier = Modifier.offset(6.dp, (-4).dp), containerColor = LannovikTheme.colors.bgAccent) {
                    Text(text = this@run, color = LannovikTheme.colors.white, style = textMedium)
                }
            }
        }) {
        // Without customColor the bell uses the theme's header foreground colour.
        Icon(
            painter = painterResource(id = R.drawable.ic_notification_bell),
            contentDescription = null,
            tint = customColor ?: LannovikTheme.colors.fgDefaultHeader
        )
    }
}
