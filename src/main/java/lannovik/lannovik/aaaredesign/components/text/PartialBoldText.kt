/*
 * Renders one Text whose string has part of it emphasised, depending on the parameters. With
 * semiBold and boldText, the first occurrence of boldText inside text gets a SemiBold span.
 * Otherwise, with highlight and highlightText, a match that ignores diacritics and case is bolded
 * and the text around it is recoloured. Otherwise boldText, if given, is appended after text in
 * SemiBold. Both branches pass the built AnnotatedString to Text with the same modifier, colour,
 * style and alignment.
 */
package lannovik.lannovik.aaaredesign.components.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.utils.extensions.removePolish

@Composable
fun PartialBoldText(
    modifier: Modifier = Modifier,
    text: String,
    semiBold: Boolean = false,
    textColor: Color = LannovikTheme.colors.fgDefault,
    prefixColor: Color? = null,
    boldColor: Color? = null,
    style: TextStyle = body,
    boldText: String? = null,
    textAlign: TextAlign? = TextAlign.Start,
    highlight: Boolean = false,
    highlightText: String? = null
) {
    // Both conditions are needed: semiBold with a null boldText falls through to the else branch,
    // where boldText is either ignored or appended.
    if (semiBold && boldText != null) {
        // boldText must occur inside text, and only its first occurrence is styled. For
        // "Bilet do Gdańska" with "Gdańska", the span covers 9 until 16.
        val boldTextStart = text.indexOf(boldText)
        val boldTextEnd = boldTextStart + boldText.length
        // The span reuses the base style's fontStyle, so only the weight differs from the
        // surrounding text.
        val customSpanStyle = SpanStyle(fontWeight = FontWeight.SemiBold, fontStyle = style.fontStyle)
        val boldStyle = listOf(AnnotatedString.Range(customSpanStyle, boldTextStart, boldTextEnd))
        val annotatedString = AnnotatedString(
            text = text,
            spanStyles = boldStyle
        )
        Text(
            modifier = modifier,
            text = annotatedString,
            color = textColor,
            style = style,
            textAlign = textAlign
        )
    } else {
        val annotatedString = buildAnnotatedString {
            if (highlight) {
                if (highlightText != null) {
                    // Match ignoring Polish diacritics and letter case
                    val noPolishText = text.removePolish().lowercase()
                    val noPolishBoldText = highlightText.removePolish().lowercase()
                    // The index comes from the normalized copy but is applied to text, so
                    // the offsets line up only if removePolish and lowercase keep the length.
                    val boldTextIndex = noPolishText.indexOf(noPolishBoldText, ignoreCase = true)
                    // A negative index means there is no match, so the text is appended without
                    // styling.
                    if (boldTextIndex >= 0) {
                        // This colour is never popped, so the text both before and after the match
                        // takes prefixColor, falling back to fgDefault70. For "Gdańsk Główny" with
                        // "glowny", the match starts at 7, so "Gdańsk " gets the prefix colour and
                        // "Główny" is bold.
                        pushStyle(SpanStyle(color = prefixColor ?: LannovikTheme.colors.fgDefault70))
                        append(text.substring(0, boldTextIndex))
                        pushStyle(SpanStyle(fontWeight = FontWeight.Bold, color = boldColor ?: LannovikTheme.colors.fgDefault))
                        append(text.substring(boldTextIndex, boldTextIndex + highlightText.length))
                        // Only the bold style is popped, which ends the emphasis after
                        // highlightText.length characters of the original text.
                        pop()
                        append(text.substring(boldTextIndex + highlightText.length))
                    } else {
                        append(text)
                    }
                } else {
                    append(text)
                }
            } else {
                // In this branch boldText is appended after text rather than searched for
                // inside it.
                append(text)
                if (boldText != null) {
                    val boldStyle = SpanStyle(fontWeight = FontWeight.SemiBold, fontStyle = style.fontStyle)
                    // pop(styleIndex) returns the style stack to this level, and the finally block
                    // does so even if append throws.
                    val styleIndex = pushStyle(boldStyle)
                    try {
                        append(boldText)
                    } finally {
                        pop(styleIndex)
                    }
                }
            }
        }
        // textColor applies wherever a span sets no colour of its own.
        Text(
            modifier = modifier,
            text = annotatedString,
            color = textColor,
            style = style,
            textAlign = textAlign
        )
    }
}

@Preview
@Composable
fun PreviewPartialBoldText() {
    // semiBold stays false here, so "xd" is appended in SemiBold after the message.
    PartialBoldText(text = "Couldn't find a city", boldText = "xd")
}
