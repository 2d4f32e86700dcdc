/*
 * Builds a displayed phone number from a digits-only copy of the input. Each '#' in
 * visualFormatter takes the next digit, and digits beyond the placeholders are grouped by three.
 * Both offset mappings walk the built output, counting digits to move the cursor. The cleaned
 * digits go to onPhoneChanged.
 */
package lannovik.lannovik.aaaredesign.utils.visualTransformations

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.min

//********************************************************************
//*                   Transformacja wizualna numeru telefonu.        *
//*                   np:                                            *
//*                                                                  *
//*                           visualFormatter = "+## # ### ### ###"  *
//*                           maxNumberLength = 15                   *
//*                                                                  *
//*           Cyfry wykraczajace poza visualFormatter sa dzielone    *
//*           na grupy po 3. Input jest obcinany do maxNumberLength. *
//*                                                                  *
//********************************************************************

class PhoneNumberVisualTransformation(
    private val visualFormatter: String,
    private val maxNumberLength: Int? = null,
    private val onPhoneChanged: (String) -> Unit
): VisualTransformation{
    override fun filter(text: AnnotatedString): TransformedText {
        val trimmedNumber = text.text

        // Non-digits are dropped and the rest is cut to maxNumberLength, or to 15 when it is null.
        val onlyNumbers = buildString {
            trimmedNumber.forEach { char ->
                if(char.isDigit()) append(char)
            }
        }.take(maxNumberLength ?: 15)

        val out: String = buildString {
            val maxAffordedNumbers = visualFormatter.count{it == '#'}

            var inputOrdinal = 0

            visualFormatter.forEach { char ->
                if(char == '#' && inputOrdinal < onlyNumbers.length) {
                    append(onlyNumbers[inputOrdinal])
                    inputOrdinal++
                }else if (char != '#' && inputOrdinal < min(onlyNumbers.length, maxAffordedNumbers)){
                    append(char)
                }
            }

            while(inputOrdinal < onlyNumbers.length) {
                // The first extra digit follows the last placeholder digit directly. With 12
                // placeholders, spaces go before ordinals 15, 18 and so on.
                if((inputOrdinal - maxAffordedNumbers) % 3 == 0 && inputOrdinal > maxAffordedNumbers) {
                    append(' ')
                }
                append(onlyNumbers[inputOrdinal])
                inputOrdinal++
            }
        }

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                // Offset 0 stays before any leading literal such as '+'.
                if (offset == 0) return 0

                // Stops at the digit after the offset, so literals following the offset-th digit
                // count: offset 2 in "+48 1 2" gives 4, past the space. Offsets at or beyond the
                // digit count give out.length, and any digit literal in visualFormatter would be
                // counted as input.
                var originalSkipped = 0
                var transformedCounted = 0

                // Znaki nie bedace cyframi za ostatnia cyfra przed offsetem tez sa liczone
                for (char in out) {
                    if (char.isDigit()) {
                        originalSkipped++
                        if (originalSkipped > offset) break
                    }
                    transformedCounted++
                }

                return transformedCounted
            }

            override fun transformedToOriginal(offset: Int): Int {
                var transformedSkipped = 0
                var originalCounted = 0

                // Counts digits among the first offset displayed characters: offset 4 in "+48 1 2"
                // gives 2.
                for (char in out) {
                    if (transformedSkipped >= offset) break
                    if (char.isDigit()) originalCounted++
                    transformedSkipped++
                }

                return originalCounted.coerceAtMost(onlyNumbers.length)
            }
        }

        // Receives the cleaned, length-limited digits, not the raw text, on every filter call.
        onPhoneChanged(onlyNumbers)
        return TransformedText(AnnotatedString(out), offsetMapping)
    }
}
