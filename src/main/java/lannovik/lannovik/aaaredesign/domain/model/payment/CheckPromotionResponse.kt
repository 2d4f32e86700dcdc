/*
 * Holds the reply to a promotion check: a discount flag, optional alternative prices and a
 * message.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

data class CheckPromotionResponse(
    @SerializedName("HasDiscount") val hasDiscount: Boolean,
    @SerializedName("AlternativeTicketPrice") val alternativeTicketPrice: Double?,
    @SerializedName("MobileAlternativeTicketPrice") val alternativeTicketPriceInCents: Int?,
    @SerializedName("Message") val message: String? = "",
)
