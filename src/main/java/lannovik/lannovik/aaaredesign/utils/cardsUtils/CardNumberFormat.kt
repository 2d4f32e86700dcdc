/*
 * Works out a card's scheme from its leading digits and spaces card numbers for display; the Amex
 * transformation adds the spaces while its offset mapping keeps the cursor in step, and other
 * numbers are passed to CardNumberVisualTransformation.
 */
package lannovik.lannovik.aaaredesign.utils.cardsUtils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import lannovik.lannovik.aaaredesign.utils.visualTransformations.CardNumberVisualTransformation

/**
 * The card scheme from the number's leading digits (issuer ranges); UNKNOWN until they fit one.
 */
fun identifyCardScheme(cardNumber: String): CardScheme {
    val digits = cardNumber.filter { it.isDigit() }
    // A prefix needs that many digits, else it is -1: "5" alone gives prefix(2) = -1 and so
    // matches no range yet.
    fun prefix(length: Int) = digits.take(length).takeIf { it.length == length }?.toInt() ?: -1
    return when {
        prefix(2) == 34 || prefix(2) == 37 -> CardScheme.AMEX
        digits.startsWith("4") -> CardScheme.VISA
        prefix(2) in 51..55 || prefix(4) in 2221..2720 -> CardScheme.MASTERCARD
        prefix(4) in 3528..3589 -> CardScheme.JCB
        prefix(2) == 36 || prefix(2) == 38 || prefix(3) in 300..305 -> CardScheme.DINERS_CLUB
        prefix(4) == 6011 || prefix(2) == 65 || prefix(3) in 644..649 -> CardScheme.DISCOVER
        // Order matters: 6011, 65 and 644 to 649 already went to Discover above, so only the other
        // 6-numbers reach Maestro here.
        prefix(2) == 50 || prefix(2) in 56..58 || digits.startsWith("6") -> CardScheme.MAESTRO
        else -> CardScheme.UNKNOWN
    }
}

/**
 * American Express layout 4-6-5, at most 15 digits: "378282246310005" shows "3782 822463 10005".
 */
fun formatAmex(text: AnnotatedString): TransformedText {
    val trimmed = text.text.take(15)
    val out = buildString {
        trimmed.forEachIndexed { index, char ->
            append(char)
            // No space follows the last digit, so "3782" shows without a trailing space.
            if ((index == 3 || index == 9) && index != trimmed.lastIndex) append(" ")
        }
    }
    val offsetMapping = object : OffsetMapping {
        // Example: original offset 12 lies in the last group and maps to 14; for "3782" offset 4
        // would map to 5 and is capped to 4.
        override fun originalToTransformed(offset: Int): Int = when {
            offset <= 3 -> offset
            offset <= 9 -> offset + 1
            else -> offset + 2
        }.coerceAtMost(out.length)

        override fun transformedToOriginal(offset: Int): Int = when {
            offset <= 4 -> offset
            offset <= 11 -> offset - 1
            else -> offset - 2
        }.coerceAtMost(trimmed.length)
    }
    return TransformedText(AnnotatedString(out), offsetMapping)
}

/**
 * Every other scheme: groups of four, at most 16 digits.
 */
fun formatOtherCardNumbers(text: AnnotatedString): TransformedText = CardNumberVisualTransformation.filter(text)
