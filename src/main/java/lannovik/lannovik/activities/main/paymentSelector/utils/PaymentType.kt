/*
 * Payment options, each carrying a distinct integer code; UNDEFINED uses minus one.
 */
package lannovik.lannovik.activities.main.paymentSelector.utils

enum class PaymentType(val type: Int) {
    PAY_BY_LINK(100),
    BLIK(200),
    BLIK_ONE_CLICK(300),
    ADD_CARD(400),
    CARD(500),
    GOOGLE_PAY(600),
    WALLET(700),
    COMPANY_PAYMENT(800),
    COMPANY_PAYMENT_NO_LIMIT(900),
    UNDEFINED(-1)
}
