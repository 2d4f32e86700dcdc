/*
 * Turns LinkData into text whose link phrases are underlined URL annotations. The composable
 * caches the converted string and hands it to Text. Tapping an annotated span opens its url
 * through the standard link handling.
 */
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import lannovik.lannovik.aaaredesign.models.LinkData
import lannovik.lannovik.aaaredesign.ui.text

/**
 * linkData.fullText in which the first occurrence of each entry's linkText is underlined and opens
 * that entry's url when tapped (e.g. the terms and the privacy policy in a consent checkbox).
 */
@Composable
fun ClickableTextWithLinks(
    linkData: LinkData,
    textColor: Color,
    modifier: Modifier = Modifier,
    style: TextStyle = text,
) {
    // The text is rebuilt only when linkData changes, so recompositions with the same data reuse
    // the spans.
    val annotated = remember(linkData) { linkData.toAnnotatedString() }
    Text(text = annotated, modifier = modifier, color = textColor, style = style)
}

internal fun LinkData.toAnnotatedString(): AnnotatedString {
    // indexOf finds only the first occurrence, so a phrase that appears twice is linked once. An
    // empty linkText is dropped because indexOf would report it at 0. The remaining entries are
    // then ordered by position.
    val links = linksList
        .mapNotNull { link -> fullText.indexOf(link.linkText).takeIf { link.linkText.isNotEmpty() && it >= 0 }?.let { it to link } }
        .sortedBy { it.first }
    return buildAnnotatedString {
        var last = 0
        for ((start, link) in links) {
            // An entry that starts inside an earlier link is skipped. With "terms" and "terms of
            // use" both found at index 8, the one listed first in linksList wins and the other
            // stays plain.
            if (start < last) continue
            append(fullText.substring(last, start))
            withLink(
                LinkAnnotation.Url(link.url, TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline)))
            ) { append(link.linkText) }
            last = start + link.linkText.length
        }
        append(fullText.substring(last))
    }
}
