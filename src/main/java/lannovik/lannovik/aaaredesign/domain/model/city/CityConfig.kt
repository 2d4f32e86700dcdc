/*
 * Holds one city's configuration as plain data with no logic of its own, and Gson fills each
 * property from the capitalized JSON key named in its @SerializedName annotation. Only name and
 * pushNotificationTag are declared nullable.
 */
package lannovik.lannovik.aaaredesign.domain.model.city

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation

/**
 * The Kotlin property names can differ from their JSON keys, such as purchasePeriodicalCityType
 * from PurchasePeriodicCityType and qrScanActivationBlockingTimeInSeconds from
 * QrScanActivationBlockingTimeInSecond. A property can be renamed safely, but changing the
 * annotation string changes which JSON key is read.
 */
data class CityConfig(
    @SerializedName("CityId")
    val cityId: Int,

    @SerializedName("Name")
    val name: TranslatableField?,

    @SerializedName("TimeForCompletePaymentAfterQrScanInSeconds")
    val timeForCompletePaymentAfterQrScanInSeconds: Int,

    @SerializedName("IsNotSuccessfulPaymentLockCity")
    val isNotSuccessfulPaymentLockCity: Boolean,

    @SerializedName("NotSuccessfulPaymentBlockingSeconds")
    val notSuccessfulPaymentBlockingSeconds: Int,

    @SerializedName("HasTakeAndDrive")
    val hasTakeAndDrive: Boolean,

    @SerializedName("PurchaseCityType")
    val purchaseCityType: Int,

    @SerializedName("PurchasePeriodicCityType")
    val purchasePeriodicalCityType: Int,

    @SerializedName("IsQrScanRequiredForTicketActivation")
    val isQrScanRequiredForTicketActivation: Boolean,

    @SerializedName("QrScanActivationTimeInSeconds")
    val qrScanActivationTimeInSeconds: Int,

    @SerializedName("IsGlobalQrScanActivationButtonVisible")
    val isGlobalQrScanActivationButtonVisible: Boolean,

    @SerializedName("QrScanActivationBlockingTimeInSecond")
    val qrScanActivationBlockingTimeInSeconds: Int,

    @SerializedName("CheckInPattern")
    val checkInPattern: String,

    @SerializedName("Location")
    val location: CityLocation,

    @SerializedName("PushNotificationTag")
    val pushNotificationTag: String?,
)
