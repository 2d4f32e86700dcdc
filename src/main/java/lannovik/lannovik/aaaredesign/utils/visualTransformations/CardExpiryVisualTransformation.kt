/*
 * Shows the raw expiry input with a slash inserted before its third character, so "1225" displays
 * as "12/25", and maps cursor offsets across that slash. Input length is not limited here, and a
 * string under three characters gets no slash.
 */
package lannovik.lannovik.aaaredesign.utils.visualTransformations

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

object CardExpiryVisualTransformation: VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = text.text

        val out = buildString {
            trimmed.forEachIndexed { index, char ->
                if(index == 2) append("/")
                append(char)
            }
        }

        val offsetMapping = object: OffsetMapping {
            // Offsets up to 2 sit before the slash and stay put, and from 3 on each shifts by one.
            // For example, original 3 in "123" becomes 4 in "12/3".
            override fun originalToTransformed(offset: Int): Int {
                return when {
                    offset <= 2 -> offset
                    offset >= 3 -> offset + 1
                    else -> out.length + 1
                }
            }

            // Displayed 3, just after the slash, maps back to 2.
            override fun transformedToOriginal(offset: Int): Int {
                return when {
                    offset <= 2 -> offset
                    offset >= 3 -> offset - 1
                    else -> out.length
                }
            }
        }

        return TransformedText(AnnotatedString(out), offsetMapping)
    }
}
