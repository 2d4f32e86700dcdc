/*
 * Request body naming the config id and method id of the card to remove.
 */
package lannovik.lannovik.model.paymentsMethods

import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null and required.
 */
data class RemoveCardBody(
    @SerializedName("PaymentCityConfigId")
    val paymentCityConfigId: Int,
    @SerializedName("PaymentMethodId")
    val paymentMethodId: String
)
