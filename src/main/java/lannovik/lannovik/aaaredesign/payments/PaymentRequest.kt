/*
 * Holds the inputs needed to start a payment: the method type, the order body, and an optional
 * amount, description, merchant and city.
 */
package lannovik.lannovik.aaaredesign.payments

import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody

data class PaymentRequest(
    val paymentMethodType: Int,
    val purchaseOrderData: CreatePaymentBody,
    val totalAmount: Int = 0,
    val ticketDescriptionForGp: String? = null,
    val merchantId: String? = null,
    val cityId: Int? = null
)
