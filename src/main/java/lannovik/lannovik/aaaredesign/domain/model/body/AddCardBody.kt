/*
 * Gson-mapped request body for adding a card, with Kotlin defaults for the SDK version string and
 * token.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

data class AddCardBody(
    @SerializedName("MobileSdkVersion")
    val mobileSdkVersion: String? = "5.1.0",
    @SerializedName("ProviderName")
    val providerName: String? = null,
    @SerializedName("Token")
    val token: String? = "",
    @SerializedName("PaymentCityConfigId")
    var cityPaymentConfig: Int? = null,
    @SerializedName("Email")
    var email: String? = null
)
