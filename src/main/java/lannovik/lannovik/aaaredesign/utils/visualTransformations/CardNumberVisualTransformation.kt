/*
 * Keeps the first 16 input characters and shows them in groups of four separated by spaces, so 16
 * digits become 19 displayed characters, mapping cursor offsets across the inserted spaces.
 */
package lannovik.lannovik.aaaredesign.utils.visualTransformations

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

// Transformacja wizualna i mapowanie offset√≥w dla pola karty
object CardNumberVisualTransformation: VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Wyciecie pierwszych 16 cyfr
        val trimmed = text.take(16)

        val out = buildString {
            trimmed.forEachIndexed { index, char ->
                append(char)
                // No space follows the final character, so "1234" shows without a trailing space.
                if((index + 1) % 4 == 0 && index != trimmed.lastIndex) {
                    append(" ")
                }
            }
        }

        val offsetTranslator = object: OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val spacesBeforeOffset = (offset / 4).coerceAtMost(3) //tyle spacji dojdzie przed obecna pozycja

                // The clamp covers a full group with nothing after it: offset 4 in "1234" gives 5,
                // coerced to 4.
                return (offset + spacesBeforeOffset).coerceAtMost(out.length)
            }

            // A group plus its space spans 5 displayed characters. Displayed 10 in "1234 5678 90"
            // gives 10 - 2 = 8, and displayed 5, just after a space, gives 4.
            override fun transformedToOriginal(offset: Int): Int {
                val transformedSpaceBeforeOffset = (offset / 5).coerceAtMost(3) //tyle spacji bylo przed obecna
                                                                                            //pozycja w transformed

                return (offset - transformedSpaceBeforeOffset).coerceAtMost(trimmed.length)
            }
        }

        return TransformedText(AnnotatedString(out), offsetTranslator)
    }
}
