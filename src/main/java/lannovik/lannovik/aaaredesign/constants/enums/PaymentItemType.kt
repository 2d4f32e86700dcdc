/*
 * Payment methods, each with an integer code spaced by hundreds, and UNDEFINED as the -1 fallback.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class PaymentItemType(val type: Int) {
    PAY_BY_LINK(100),
    BLIK(200),
    BLIK_ONE_CLICK(300),
    ADD_CARD(400),
    CARD(500),
    GOOGLE_PAY(600),
    WALLET(700),
    UNDEFINED(-1)
}
