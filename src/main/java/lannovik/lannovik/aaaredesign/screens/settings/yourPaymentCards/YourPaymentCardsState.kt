/*
 * Holds the screen state for saved payment cards: loading flag, card list, add-card entry, error
 * text and removal outcome.
 */
package lannovik.lannovik.aaaredesign.screens.settings.yourPaymentCards

import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem

data class YourPaymentCardsState(

    val isLoading: Boolean = true,
    val userCardsList: List<PayMethodItem> = emptyList(),
    val addCardItem: PayMethodItem? = null,


    val errorMessage: String? = null,
    val removeCardResult: Pair<Boolean, Boolean> = Pair(false, false)
)
