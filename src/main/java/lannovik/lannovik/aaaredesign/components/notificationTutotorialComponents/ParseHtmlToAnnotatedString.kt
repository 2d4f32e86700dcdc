package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration

/**
 * Alert/notification content comes as HTML: its formatting (b, i, u, br, ...) becomes spans, and a
 * tap on an <a href> link passes the link's URL to onLinkClicked instead of opening it directly.
 */
fun parseHtmlToAnnotatedString(html: String, onLinkClicked: (String) -> Unit): AnnotatedString =
    AnnotatedString.fromHtml(
        htmlString = html,
        linkStyles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline)),
        linkInteractionListener = { link -> (link as? LinkAnnotation.Url)?.let { onLinkClicked(it.url) } },
    )
