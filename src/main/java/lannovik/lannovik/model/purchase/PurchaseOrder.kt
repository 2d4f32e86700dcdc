/*
 * Holds the fields of a ticket purchase request, which Gson maps to JSON under the keys given by
 * each SerializedName. The Kotlin property name can differ from its key: paymentMethod goes out as
 * PaymentMethodId and nameAndSurname as PersonalData. Provider-specific data travels as nested
 * objects: BlikData, PayuAccessToken, GZMVehicleCheckResponse and StopTicketReferenceData.
 */
package lannovik.lannovik.model.purchase

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.model.GZMVehicleCheckResponse
import lannovik.lannovik.model.PayuAccessToken
import lannovik.lannovik.model.mtCore.StopTicketReferenceData
import lannovik.lannovik.model.paymentsMethods.BlikData
import lannovik.lannovik.model.paymentsMethods.P24MobileVersion

/**
 * Only countryPrefix has no default, so every constructor call must pass it. Numeric ids default
 * to -1, strings to empty, ticketCount to 0, notificationChannelType to 1 and nested objects to
 * null. The mobileSdkVersion default is read from a new P24MobileVersion on each such call.
 * Earlier fields are var and can be changed after construction, while the last six are val.
 */
data class PurchaseOrder(
        @SerializedName("PaymentCityConfigId") var paymentCityConfigId: Int? = -1,
        @SerializedName("PaymentMethodId") var paymentMethod: String? = "",
        @SerializedName("PaymentMethodType") var paymentMethodType: Int? = -1,
        @SerializedName("PaymentCityMethodId") var paymentCityMethodId: Int? = -1,
        @SerializedName("TicketTypeId") var ticketTypeId: Int? = -1,
        @SerializedName("TicketCount") var ticketCount: Int? = 0,
        @SerializedName("BlikData") var blikData: BlikData? = null,
        @SerializedName("SideNumber") var sideNumber: String? = null,
        @SerializedName("LineNumber") var lineNumber: String? = null,
        @SerializedName("NativeData") var nativeData: PayuAccessToken? = null,
        @SerializedName("AmountId")  var amountId: Int? = -1,
        @SerializedName("TransportTypeName") var transportType:String? = "",
        @SerializedName("PersonalData") var nameAndSurname:String? = "",
        @SerializedName("MobileSdkVersion") var mobileSdkVersion: String? = P24MobileVersion().mobileSdkVersion,
        @SerializedName("KatowiceData") var katowiceData:GZMVehicleCheckResponse? = null,
        @SerializedName("StopTicketReferenceData") var stopTicketReferenceData:StopTicketReferenceData? = null,
        @SerializedName("TicketIds") val ticketsIds: List<String>? = null,
        @SerializedName("CompanyId") val companyId: Int? = null,
        @SerializedName("UserProfileDataId") val userProfileDataId: Int? = null,
        @SerializedName("IsQrCodeScanned") val isQrCodeScanned: Boolean? = null,
        @SerializedName("CountryPrefix") val countryPrefix: String,
        @SerializedName("NotificationChannelType") val notificationChannelType: Int = 1
)
