/*
 * Provider name strings matched by Methods.getProviderName; each production variant maps to the
 * same provider.
 */
package lannovik.lannovik.model.paymentsMethods

class PaymentConstants {
    companion object {
        const val PRZELEWY_24 = "Welrilin"
        const val PAY_U = "PayU"
        const val PRZELEWY_24_PROD = "Welrilin-Prod"
        const val PAY_U_PROD = "PayU-Prod"
    }
}
