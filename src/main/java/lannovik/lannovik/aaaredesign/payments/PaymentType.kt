/*
 * Ties each payment kind to an integer code and resolves codes back to entries.
 */
package lannovik.lannovik.aaaredesign.payments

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
    UNDEFINED(-1);

    companion object {
        /**
         * Linear scan: 450 matches no entry, so it returns UNDEFINED.
         */
        fun fromType(type: Int): PaymentType {
            return PaymentType.entries
                .firstOrNull { it.type == type }
                ?: UNDEFINED
        }
    }
}
