/*
 * Appends a " zł" suffix to a non-empty amount and leaves empty input empty, so no lone suffix
 * shows. The suffix sits after the input, so offsets map unchanged. Positions inside the suffix
 * clamp back to the end of the input.
 */
package lannovik.lannovik.aaaredesign.utils.visualTransformations

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.min

class CurrencyVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val outputText = if (text.text.isEmpty()) {
            AnnotatedString("")
        } else {
            AnnotatedString(text.text + " zł")
        }

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                return offset
            }
            override fun transformedToOriginal(offset: Int): Int {
                return min(offset, text.length)
            }
        }
        return TransformedText(outputText, offsetMapping)
    }
}
