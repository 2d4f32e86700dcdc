/*
 * Builds the promotion card text for a ticket by matching its city number against
 * PromotionCardType values.
 */
package lannovik.lannovik.aaaredesign.utils.helpers

import android.content.Context
import lannovik.lannovik.R

class PromotionManager(private val context: Context) {

    /**
     * Checks the cities in turn, and the Rybka card and its test entry share strings. When
     * isRequired is true, the card's required message is returned without the price; otherwise
     * price fills the string. Any other city gives an empty string.
     */
    fun toPromotionCardValue(ticketCity: Int, price: String, isRequired: Boolean): String {
        if (ticketCity == PromotionCardType.KARTA_LODZIANINA.city) {
            if (isRequired) {
                return context.getString(R.string.promotion_kartaLodzianinaRequired)
            }

            return context.getString(R.string.promotion_kartaLodzianina, price,)
        }

        if (ticketCity == PromotionCardType.KARTA_RYBKA.city || ticketCity == PromotionCardType.KARTA_RYBKA_TEST.city) {
            if (isRequired) {
                return context.getString(R.string.promotion_rybkaCardRequired)
            }

            return context.getString(R.string.promotion_rybkaCard, price,)
        }

        if (ticketCity == PromotionCardType.ZGIERSKA_KARTA_MIESZKANCA.city) {
            if (isRequired) {
                return context.getString(R.string.promotion_zgierzResidentCardRequired)
            }

            return context.getString(R.string.promotion_zgierzResidentCard, price,)
        }

        return ""
    }
}
