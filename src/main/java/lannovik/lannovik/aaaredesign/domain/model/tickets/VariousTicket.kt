/*
 * Holds one ticket as decoded from JSON by Gson, with each annotated property filled from the JSON
 * key named in its SerializedName. Two properties, validityType and activatedWith, carry no
 * annotation, so Gson matches them by their Kotlin names. The derived isStopTicket flag is
 * computed from the stop and line fields.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField

/**
 * Several property names differ from their JSON keys; for example, isTicketReturnable reads
 * "IsMobileRefundAllowed" and purchaseTicketId reads "TicketTypeId". Renaming a property leaves
 * the mapping intact, but editing an annotation string changes which key is read. Price is the
 * only parameter without a default, so code that builds this class directly must pass it.
 */
data class VariousTicket(
    @SerializedName("TicketType") val ticketType: VariousTicketType? = null,
    @SerializedName("Name") val name: TranslatableField? = null,
    @SerializedName("Discount") val discount: TranslatableField? = null,
    @SerializedName("Description") val description: TranslatableField? = null,
    @SerializedName("OneTimeTicket") val oneTimeTicket: OneTimeTicket? = null,
    @SerializedName("PeriodicalTicket") val periodicalTicket: PeriodicalTicket? = null,
    @SerializedName("ValidFrom") val validFrom: String? = null,
    @SerializedName("ValidTill") val validTill: String? = null,
    @SerializedName("ExpirationDate") val expirationDate: String? = null,
    @SerializedName("ExpiringDate") val expiringDate: String? = null,
    @SerializedName("TicketCityPtaName") val cityPtaName: String? = null,
    @SerializedName("CityId") val cityId: Int = 0,
    @SerializedName("DiscountName") val discountName: String? = null,
    @SerializedName("TicketName") val ticketName: String? = null,
    @SerializedName("IsQrCodeGeneratedByMobile") val isQrCodeGeneratedByMobile: Boolean = false,
    @SerializedName("IsWarsawTicket") val isWarsawTicket: Boolean = false,
    val validityType: Int = 0,
    @SerializedName("QrCodeValidSeconds") val qrCodeValidSeconds: Int = 0,
    @SerializedName("IsLogoVisible") val isLogoVisible: Boolean = false,
    @SerializedName("LogoUrl") val logoUrl: String? = null,
    @SerializedName("IsMobileRefundAllowed") val isTicketReturnable: Boolean = false,
    @SerializedName("DetailedTicketType") val detailedTicketType: TicketTicketType? = null,
    @SerializedName("TicketHasExtraTicketTimerAfterQrScan") val showExtraTimerAfterQrScan: Boolean = false,
    @SerializedName("TicketActivatedAt") val ticketActivatedAt: String? = null,
    val activatedWith: List<String>? = null,
    @SerializedName("CityType") val cityType: Int = 0,
    @SerializedName("IsActive") val isActive: Boolean = false,
    @SerializedName("ActiveFrom") val activeFrom: String? = null,
    @SerializedName("ActiveTill") val activeTill: String? = null,
    @SerializedName("FromStopName") val fromStopName: String? = null,
    @SerializedName("FromStopId") val fromStopId: String? = null,
    @SerializedName("ToStopName") val toStopName: String? = null,
    @SerializedName("ToStopId") val toStopId: String? = null,
    @SerializedName("LineId") val lineId: String? = null,
    @SerializedName("IsBlocked") val isBlocked: Boolean = false,
    @SerializedName("Uhash") val uhash: String? = null,
    @SerializedName("Price") val price: Int,
    @SerializedName("QrCodePattern") val qrCodePattern: String? = null,
    @SerializedName("TicketTypeId") val purchaseTicketId: Long? = null,
) {
    // This is a getter with no backing field, so Gson neither reads nor writes it, and it is
    // recomputed on each access. It is true only when all five stop and line fields are non-null.
    // If lineId alone is null, the result is false. An empty string still counts as present,
    // because only null is checked.
    val isStopTicket: Boolean
        get() = fromStopId != null && toStopId != null && toStopName != null && fromStopName != null && lineId != null
}
