package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text as textStyle
import lannovik.lannovik.aaaredesign.utils.extensions.UrlOpener

/**
 * Body text of a notification. The content comes as HTML, so it goes through
 * parseHtmlToAnnotatedString; a tapped link opens like the content buttons do.
 */
@Composable
fun NotificationContentText(
    modifier: Modifier = Modifier,
    text: String
) {
    val context = LocalContext.current
    Text(
        text = parseHtmlToAnnotatedString(text) { url -> UrlOpener.open(url = url, context = context) },
        modifier = modifier,
        color = LannovikTheme.colors.fgDefault,
        style = textStyle
    )
}
