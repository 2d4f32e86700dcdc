/*
 * Request body for a promotion check keyed by city and ticket type.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

data class PromotionCheckBody(
    @SerializedName("Pesel")
    val pesel: String? = null,
    @SerializedName("CityId")
    val cityId: Int,
    @SerializedName("HasCheckForDiscount")
    val hasCheckForDiscount: Boolean = false,
    @SerializedName("TicketTypeId")
    val ticketTypeId: Int
)
