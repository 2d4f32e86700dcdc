/*
 * Describes one purchasable ticket type as it is read from JSON. Gson's SerializedName binds each
 * property to a capitalized wire key, and the Kotlin name may differ from that key: "Id" fills
 * ticketId and "Locker" fills lockData. Display texts use TranslatableField. The side, line, lock,
 * timer and purchase settings are separate nested objects. All of these are nullable, while
 * prices, counts, flags and the integer type codes are non-null primitives.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField

/**
 * As a data class it derives equals, hashCode, copy and toString from every constructor property.
 * Kotlin callers may omit only the last two arguments, which default to visible for purchase and
 * no city change.
 */
data class TicketType(
    @SerializedName("Id") val ticketId: Long,
    @SerializedName("UniqueId") val uniqueTicketId: String,
    @SerializedName("Name") val name: TranslatableField?,
    @SerializedName("Description") val ticketDescription: TranslatableField?,
    @SerializedName("Discount") val discount: TranslatableField?,
    @SerializedName("CityId") val cityId: Int,
    @SerializedName("CityName") val cityName: TranslatableField?,
    @SerializedName("Price") val price: Double,
    @SerializedName("HasPromotionPrice") val hasPromotionPrice: Boolean,
    @SerializedName("PromotionPrice") val promotionPrice: Double,
    @SerializedName("IsPromotionRequiredForPurchase") val isPromotionRequiredForPurchase: Boolean,
    @SerializedName("IsPersonalDataRequired") val isPersonalDataRequired: Boolean,
    @SerializedName("IsDocumentIdRequired") val isDocumentIdRequired: Boolean,
    @SerializedName("Side") val sideData: TicketSideData?,
    @SerializedName("Line") val lineData: TicketLineData?,
    @SerializedName("Locker") val lockData: TicketLockData?,
    @SerializedName("Timer") val timerData: TicketTimerData?,
    @SerializedName("Purchase") val purchaseData: TicketPurchaseData?,
    @SerializedName("TicketType") val ticketType: Int,
    @SerializedName("ValidationType") val validationType: Int,
    @SerializedName("BusQrCodeScanBehavior") val busQrCodeScanBehavior: Int,
    @SerializedName("FilterParam1") val filterParam1: TranslatableField?,
    @SerializedName("FilterParam2") val filterParam2: TranslatableField?,
    @SerializedName("FilterParam3") val filterParam3: TranslatableField?,
    @SerializedName("FilterParam4") val filterParam4: TranslatableField?,
    @SerializedName("IsReducePriceByStopPossible") val isReducePriceByStopPossible: Boolean,
    @SerializedName("TotalValidationTimeInMinutes") val totalValidationTimeInMinutes: Double,
    @SerializedName("MaxTicketCount") val maxTicketCount: Int,
    @SerializedName("IsVisibleForPurchase") val isVisibleForPurchase: Boolean = true,
    @SerializedName("ShouldChangeCity") val shouldChangeCity: Boolean = false
)
