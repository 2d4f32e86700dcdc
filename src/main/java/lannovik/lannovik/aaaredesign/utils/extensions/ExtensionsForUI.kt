/*
 * Formats an amount in minor units as a PLN price, so 1999 becomes 19.99.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import lannovik.lannovik.utils.isPolishLanguage

fun Number.toFormattedPrice(): String {

    // The language picks only separators and symbol placement; the currency is always PLN, with at
    // most two decimals.
    val formatter = NumberFormat.getCurrencyInstance(
        if (isPolishLanguage()) {
            Locale("pl", "PL")
        } else {
            Locale("en", "US")
        }
    )

    return formatter.apply {
        this.maximumFractionDigits = 2
        this.currency = Currency.getInstance("PLN")
    }
        .format(this.toDouble() / 100)
}
