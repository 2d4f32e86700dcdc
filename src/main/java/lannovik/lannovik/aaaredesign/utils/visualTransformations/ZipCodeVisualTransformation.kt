/*
 * Keeps up to five digits of the input and shows a dash after the second once a third digit
 * exists, so "12345" displays as "12-345", mapping cursor offsets around that dash.
 */
package lannovik.lannovik.aaaredesign.utils.visualTransformations

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class ZipCodeVisualTransformation(): VisualTransformation {
    private val maxDigits = 5   //jesli polski kod ma zawsze 5 to nie bedzie probowal
                                                        //zajzec poza 5 na siłę

    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = text.text
        val onlyNumbers = buildString {
            trimmed.forEach { char ->
                if(char.isDigit()) append(char)
            }
        }.take(maxDigits)

        // With two or fewer digits no dash shows, so "12" stays "12" rather than "12-".
        val shouldAddDash = onlyNumbers.length > 2
        val out: String = buildString {
            onlyNumbers.forEachIndexed { index, char ->
                append(char)
                if(index == 1 && shouldAddDash) append('-')
            }
        }.ifEmpty { "" }

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val pos = offset.coerceIn(0, onlyNumbers.length)
                // Offsets are first clamped to the digit count, since non-digits were removed.
                // Original 2 in "12345" lands at 3, past the dash.
                val transformedOffset = if (shouldAddDash && pos > 1) pos + 1 else pos

                return transformedOffset.coerceIn(0, out.length)
            }

            override fun transformedToOriginal(offset: Int): Int {
                val pos = offset.coerceIn(0, out.length)
                // Displayed 3, right after the dash, maps back to 2, and displayed 2, before it,
                // also stays 2.
                val originalOffset = if(shouldAddDash && pos > 2) pos - 1 else pos

                return originalOffset.coerceIn(0, onlyNumbers.length)
            }

        }
        return TransformedText(AnnotatedString(out), offsetMapping)
    }
}
