package lannovik.lannovik.aaaredesign.components.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink

private val webUrlRegex = Regex("""(https?://|www\.)[^\s]+[^\s.,;:!?)"']""")

/**
 * Text in which every web address (http://, https:// or www.) is underlined and opens in the browser
 * when tapped; the rest is plain text in textColor.
 */
@Composable
fun ClickableLinkText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    alignment: TextAlign = TextAlign.Start,
    textColor: Color,
) {
    val annotated = remember(text) { linkifyWebUrls(text) }
    Text(
        text = annotated,
        modifier = modifier,
        color = textColor,
        textAlign = alignment,
        style = style,
    )
}

/** Wraps each web address in text in a LinkAnnotation.Url; an address without a scheme gets https://. */
internal fun linkifyWebUrls(text: String): AnnotatedString = buildAnnotatedString {
    var last = 0
    for (match in webUrlRegex.findAll(text)) {
        append(text.substring(last, match.range.first))
        val url = if (match.value.startsWith("www.")) "https://${match.value}" else match.value
        withLink(
            LinkAnnotation.Url(
                url,
                TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline)),
            )
        ) { append(match.value) }
        last = match.range.last + 1
    }
    append(text.substring(last))
}
