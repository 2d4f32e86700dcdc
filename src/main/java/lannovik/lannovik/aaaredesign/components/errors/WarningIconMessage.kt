/*
 * Shows a warning message with a warning icon drawn inline at the start of the text, both tinted
 * one color, plus a preview. The icon sits inside the Text's annotated string as an inline
 * placeholder rather than as a separate child of the Row. That way it flows with the first line of
 * the message and scales with the textMedium font size.
 */
package lannovik.lannovik.aaaredesign.components.errors

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

/**
 * The Row holds only the single Text, so horizontalArrangement matters only when the text is
 * narrower than the row. A null textAlign falls back to centered text.
 */
@Composable
fun WarningIconMessage(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    message: String,
    textAlign: TextAlign? = null,
    errorColor: Color = LannovikTheme.colors.bgAccent,
) {

    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically) {

        // The id "modIcon" given to appendInlineContent must equal the key in inlineContent to
        // link the placeholder to the Icon. The placeholder is textMedium.fontSize wide and tall,
        // and the Icon fills it.
        Text(
            text = buildAnnotatedString { appendInlineContent("modIcon", "[icon]")
                // The space keeps the icon from touching the first word of the message.
                append(" ")
                append(message) },
            modifier = Modifier.padding(start = 4.dp),
            color = errorColor,
            style = textMedium,
            textAlign = textAlign ?: TextAlign.Center,
            inlineContent = mapOf("modIcon" to
                    InlineTextContent(
                        Placeholder(textMedium.fontSize, textMedium.fontSize, PlaceholderVerticalAlign.Center)
                    ) { Icon(painter = painterResource(R.drawable.ic_warning_outline),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        tint = errorColor) })

        )
    }

}

@Composable
@Preview
fun PreviewWarningIconMessage() {
    // Relies on every default: centered arrangement, centered text and the theme's bgAccent color.
    WarningIconMessage(message = "Sample error")
}
