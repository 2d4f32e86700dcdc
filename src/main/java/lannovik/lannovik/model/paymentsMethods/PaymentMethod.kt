/*
 * Gson-mapped payment method record. Its JSON keys are fixed by the @SerializedName annotations,
 * so renaming a Kotlin property leaves the wire format unchanged. Serializable lets the whole
 * object go through Java serialization. getProviderNameType turns the free-text providerName into
 * a PaymentProvider value for code that branches by provider.
 */
package lannovik.lannovik.model.paymentsMethods

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable, so an explicit JSON null still yields null despite the defaults.
 * Only paymentLogoUrl and isActive are var and can change after parsing.
 */
data class PaymentMethod(
    @SerializedName("Name")
    val name: String? = "",
    @SerializedName("PaymentCityConfigId")
    val paymentCityConfigId: Int? = -1,
    @SerializedName("PaymentCityMethodId")
    val paymentCityMethodId: Int? = -1,
    @SerializedName("PaymentMethodId")
    val paymentMethodId: String? = "",
    @SerializedName("PaymentMethodType")
    val paymentMethodType: Int? = -1,
    @SerializedName("PaymentLogoUrl")
    var paymentLogoUrl: String? = "",
    @SerializedName("IsActive")
    var isActive: Boolean? = false,
    @SerializedName("ProviderName")
    val providerName: String? = "",
    @SerializedName("IsCurrent")
    val isCurrent: Boolean? = false,
    @SerializedName("ExtraParam1")
    val extraParam1: String? = "",
    @SerializedName("ExtraParam2")
    val extraParam2: String? = "",
    @SerializedName("ExternalPosId")
    val externalPosId: String? = "",
    @SerializedName("OrderNumber")
    val orderPosition: Int? = 0,
    @SerializedName("CompanyId")
    val companyId: Int? = null
) : Serializable {
    fun getProviderNameType(): PaymentProvider {
        // Matching is exact and case-sensitive. A null, empty or unlisted name, such as "payu",
        // falls through to UNDEFINED.
        return when (providerName) {
            "Payu-Sandbox-open" -> PaymentProvider.PAY_U
            "Payu-Sandbox-own" -> PaymentProvider.PAY_U
            "PayU" -> PaymentProvider.PAY_U
            "Welrilin-Prod" -> PaymentProvider.PRZELEWY_24
            "PayU-Prod" -> PaymentProvider.PAY_U
            "Welrilin" -> PaymentProvider.PRZELEWY_24
            else -> PaymentProvider.UNDEFINED
        }
    }
}
