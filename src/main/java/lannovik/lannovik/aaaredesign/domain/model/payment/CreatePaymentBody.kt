/*
 * Holds the request body for creating a payment, which Gson turns into JSON with the PascalCase
 * keys given by each SerializedName annotation. Callers must supply the ticket type, ticket type
 * id, ticket count, city payment config and method, payment method id and type, country prefix and
 * unique id; every other field has a default. Nested objects such as the BLIK, native, stop-ticket
 * and target-profile data become nested JSON objects.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.aaaredesign.domain.model.user.UsersProfile

/**
 * With Gson's default settings, null fields are left out of the JSON, so an optional value that is
 * never set is not sent at all. The invoice type is still sent as 0 and the SDK version as its
 * default string. Only amountId, hasCheckForDiscount and cityId are var, so they alone can be
 * changed after the body is built and before it is serialized. The katowiceData property goes out
 * under the KatowiceData key.
 */
data class CreatePaymentBody(
    @SerializedName("UniqueId")
    val uniqueId: String,
    @SerializedName("TicketType")
    val ticketType: Int,
    @SerializedName("LineNumbers")
    val lineNumbers: List<String>? = null,
    @SerializedName("ValidFrom")
    val validFrom: String? = null,
    @SerializedName("InvoiceType")
    val invoiceType: Int = 0,
    @SerializedName("InvoiceProfileId")
    val invoiceProfileId: Int? = null,
    @SerializedName("TicketIds")
    val ticketIds: List<String>? = null,
    @SerializedName("TicketTypeId")
    val ticketTypeId: Int,
    @SerializedName("LineNumber")
    val lineNumber: String? = null,
    @SerializedName("SideNumber")
    val sideNumber: String? = null,
    @SerializedName("TransportTypeName")
    val transportTypeName: String? = null,
    @SerializedName("PersonalData")
    val personalData: String? = null,
    @SerializedName("TicketCount")
    val ticketCount: Int,
    @SerializedName("PaymentCityConfigId")
    val paymentCityConfigId: Int,
    @SerializedName("PaymentCityMethodId")
    val paymentCityMethodId: Int,
    @SerializedName("PaymentMethodId")
    val paymentMethodId: String,
    @SerializedName("PaymentMethodType")
    val paymentMethodType: Int,
    @SerializedName("MobileSdkVersion")
    val mobileSdkVersion: String = "5.1.0",
    @SerializedName("BlikData")
    val blikData: BlikData? = null,
    @SerializedName("NativeData")
    val nativeData: NativeData? = null,
    @SerializedName("KatowiceData")
    val katowiceData: GZMVehicleCheckResponse? = null,
    @SerializedName("StopTicketReferenceData")
    val stopTicketReferenceData: StopTicketReferenceData? = null,
    @SerializedName("CompanyId")
    val companyId: Int? = null,
    @SerializedName("UserProfileDataId")
    val userProfileDataId: Int? = null,
    @SerializedName("IsQrCodeScanned")
    val isQrCodeScanned: Boolean? = null,
    @SerializedName("NotificationChannelType")
    val notificationChannelType: Int? = null,
    @SerializedName("AmountId")
    var amountId: Int? = null,
    @SerializedName("HasCheckForDiscount")
    var hasCheckForDiscount: Boolean? = null,
    @SerializedName("CityId")
    var cityId: Int? = null,
    @SerializedName("CountryPrefix")
    val countryPrefix: String,
    @SerializedName("TargetUserProfileData")
    val targetUserProfileData: UsersProfile? = null,
    @SerializedName("TargetProfileId")
    val targetProfileId: Int? = null,
)
