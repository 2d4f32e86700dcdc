/*
 * Gson request body identifying a payment method by city config id, method id and type.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.aaaredesign.payments.PaymentType

data class RemoveCardBody(
    @SerializedName("PaymentCityConfigId")
    val paymentCityConfigId: Int,

    @SerializedName("PaymentMethodId")
    val paymentMethodId: String,

    @SerializedName("PaymentMethodType")
    val paymentMethodType: Int = PaymentType.CARD.type
)
