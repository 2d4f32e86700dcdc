/*
 * Draws an information card from a BannerData and builds the highlighted spans of its description.
 * InfoBanner lays out an optional icon, a title, the description and an optional button in a
 * padded, rounded column. The description goes through highlightTexts, which splits the text
 * around the highlight matches. Each match gets a click listener that passes the matched highlight
 * string back to the caller. The button's click uses the current LocalUriHandler to open data.url.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text

/**
 * A rounded banner drawn from BannerData: optional icon, title, description, and a button (when
 * hasButton) that opens url. Each of highlightedTexts found in the description is shown bold and,
 * when tapped, is passed to onHighlightedTextClick (e.g. a phone number the caller dials).
 */
@Composable
fun InfoBanner(
    data: BannerData,
    modifier: Modifier = Modifier,
    onHighlightedTextClick: (String) -> Unit = {},
) {
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(data.backgroundColor, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A null icon means no image row. The icon is decorative, so it has no content
        // description.
        data.icon?.let {
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp))
        }
        if (data.title.isNotEmpty()) {
            Text(text = data.title, color = data.textColor, style = bodyMedium)
        }
        Text(
            text = highlightTexts(data.description, data.highlightedTexts, onHighlightedTextClick),
            color = data.textColor,
            style = text,
        )
        // The button still shows when url is empty, but its click then does nothing.
        if (data.hasButton) {
            PrimaryButton(
                text = data.buttonText,
                containerColor = data.buttonColor,
                onClick = { if (data.url.isNotEmpty()) uriHandler.openUri(data.url) },
            )
        }
    }
}

/** Marks every occurrence of each non-empty highlight in description as a bold clickable span. */
internal fun highlightTexts(
    description: String,
    highlights: List<String>,
    onClick: (String) -> Unit,
): AnnotatedString {
    // Empty highlights are dropped because an empty pattern would match at every position, and
    // Regex.escape makes characters such as + or ( match literally. Matches are sorted by start,
    // and the stable sort keeps list order on a tie. So with highlights ["112", "1120"] and a
    // description ending in "1120", the "112" match comes first at that position.
    val ranges = highlights.filter { it.isNotEmpty() }
        .flatMap { h -> Regex(Regex.escape(h)).findAll(description).map { it.range to h }.toList() }
        .sortedBy { it.first.first }
    return buildAnnotatedString {
        var last = 0
        for ((range, h) in ranges) {
            // A match that starts before the end of the previous span is skipped. In the example
            // above, "1120" starts at the same index, so only "112" turns bold and the trailing 0
            // stays plain.
            if (range.first < last) continue
            append(description.substring(last, range.first))
            withLink(
                LinkAnnotation.Clickable(
                    tag = h,
                    styles = TextLinkStyles(style = SpanStyle(fontWeight = FontWeight.Bold)),
                    linkInteractionListener = { onClick(h) },
                )
            ) { append(h) }
            // last moves just past the match, so the final append picks up everything after the
            // last span, or the whole description when nothing matched.
            last = range.last + 1
        }
        append(description.substring(last))
    }
}
