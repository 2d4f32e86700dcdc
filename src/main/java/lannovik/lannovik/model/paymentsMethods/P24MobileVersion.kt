/*
 * Gson payload reporting the mobile SDK version together with a provider name, a token and a city
 * payment config id.
 */
package lannovik.lannovik.model.paymentsMethods

import com.google.gson.annotations.SerializedName

import pl.welrilin.p24lib.util.P24SdkVersion

data class P24MobileVersion(
    @SerializedName("MobileSdkVersion")
    val mobileSdkVersion: String? = P24SdkVersion.value().removeSuffix("-android"),
    @SerializedName("ProviderName")
    val providerName: String? = "UNDEFINED",
    @SerializedName("Token")
    val token: String? = "",
    @SerializedName("PaymentCityConfigId")
    var cityPaymentConfig: Int? = null
)
