/*
 * Plain JVM checks of the card helpers, with no Android runner involved: scheme detection,
 * grouping with offset mapping, and expiry validation and trimming.
 */
package lannovik.lannovik.aaaredesign.utils

import androidx.compose.ui.text.AnnotatedString
import lannovik.lannovik.aaaredesign.utils.cardsUtils.CardScheme
import lannovik.lannovik.aaaredesign.utils.cardsUtils.formatAmex
import lannovik.lannovik.aaaredesign.utils.cardsUtils.formatOtherCardNumbers
import lannovik.lannovik.aaaredesign.utils.cardsUtils.identifyCardScheme
import lannovik.lannovik.aaaredesign.utils.cardsUtils.isExpirationDateValid
import lannovik.lannovik.aaaredesign.utils.cardsUtils.validateCardExpiry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The add-card field: scheme from the leading digits, its grouping, and the expiry date rules. */
class CardNumberRulesTest {

    @Test
    fun amexIsGroupedFourSixFiveAndTheCursorSkipsTheSpaces() {
        assertEquals(CardScheme.AMEX, identifyCardScheme("3782 8224"))
        val shown = formatAmex(AnnotatedString("378282246310005"))
        assertEquals("3782 822463 10005", shown.text.text)
        // In "3782 822463 10005", original offset 10 is the first digit of the last group, and two
        // spaces come before it, so it maps to 10 + 2 = 12.
        assertEquals(12, shown.offsetMapping.originalToTransformed(10))
        assertEquals(10, shown.offsetMapping.transformedToOriginal(12))
    }

    @Test
    fun otherSchemesAreGroupedByFourUpToSixteenDigits() {
        assertEquals(CardScheme.VISA, identifyCardScheme("4111"))
        assertEquals(CardScheme.MASTERCARD, identifyCardScheme("2221000000000009"))
        // Seventeen digits go in and the formatted text keeps only the first sixteen.
        assertEquals("4111 1111 1111 1111", formatOtherCardNumbers(AnnotatedString("41111111111111119")).text.text)
    }

    @Test
    fun anExpiryInThePastIsRejectedAndCutWhereItBreaks() {
        assertFalse("0120".isExpirationDateValid())
        assertTrue("1299".isExpirationDateValid())
        // The input is cut where it stops being acceptable: "0120" loses its last digit, and "13"
        // loses its second digit because 13 is not a month.
        assertEquals("012", validateCardExpiry("0120"))
        assertEquals("1", validateCardExpiry("13"))
    }
}
