/*
 * Wraps one entry of a payment-method list, which may carry a directory flag, a Directories group
 * or a single PaymentMethod. getProviderName maps the wrapped method's provider string onto
 * PaymentProvider. toRemoveCardBody builds a card-removal request only when both needed ids are
 * present.
 */
package lannovik.lannovik.model.paymentsMethods

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Methods(
    @SerializedName("Name") val name: String? = "",
    @SerializedName("OrderNumber") val orderPosition: Int? = 0,
    @SerializedName("IsDirectory") val isDirectory: Boolean = false,
    @SerializedName("Directory") val directory: Directories? = null,
    @SerializedName("PaymentMethod") var payMethod: PaymentMethod? = null,
) : Serializable {
    fun getProviderName(): PaymentProvider {
        // A null payMethod, a null provider name or any unmatched string falls through to
        // UNDEFINED. Each production name maps to the same provider as its base name.
        payMethod?.providerName?.let { name ->
            when (name) {
                PaymentConstants.PRZELEWY_24 -> return PaymentProvider.PRZELEWY_24
                PaymentConstants.PAY_U -> return PaymentProvider.PAY_U
                PaymentConstants.PRZELEWY_24_PROD -> return PaymentProvider.PRZELEWY_24
                PaymentConstants.PAY_U_PROD -> return PaymentProvider.PAY_U
                "Payu-Sandbox-own" -> return PaymentProvider.PAY_U
            }
        }
        return PaymentProvider.UNDEFINED
    }
}

fun Methods.toRemoveCardBody(): RemoveCardBody? {
    payMethod?.run {
        // Both ids must be usable. For example, a null config id, or a method id of "", yields
        // null.
        if (paymentCityConfigId != null && !paymentMethodId.isNullOrEmpty()) {
            return RemoveCardBody(
                paymentCityConfigId = paymentCityConfigId,
                paymentMethodId = paymentMethodId
            )
        }
    }
    return null
}
