/*
 * Describes one payment method parsed by Gson from a JSON object, with each property bound through
 * @SerializedName to a capitalized key.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Some properties read keys with other names: orderPosition comes from OrderNumber,
 * ticketTypePayment from TicketType, and availableFrom from AvailableFromAmount. Only
 * paymentLogoUrl and isActive are var, so they can be reassigned after parsing. Data class
 * equality compares every property.
 */
data class PayMethod(
    @SerializedName("Name")
    val name: String? = "",
    @SerializedName("PaymentCityConfigId")
    val paymentCityConfigId: Int,
    @SerializedName("PaymentCityMethodId")
    val paymentCityMethodId: Int,
    @SerializedName("PaymentMethodId")
    val paymentMethodId: String,
    @SerializedName("PaymentMethodType")
    val paymentMethodType: Int,
    @SerializedName("PaymentLogoUrl")
    var paymentLogoUrl: String? = "",
    @SerializedName("IsActive")
    var isActive: Boolean? = false,
    @SerializedName("ProviderName")
    val providerName: String? = "",
    @SerializedName("PaymentProviderType")
    val paymentProviderType: Int,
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

    @SerializedName("TicketType")
    val ticketTypePayment: Int = 0,
    @SerializedName("AvailableFromAmount")
    val availableFrom: Long? = null,
    @SerializedName("CompanyId")
    val companyId: Int? = null
)
