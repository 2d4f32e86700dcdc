package lannovik.lannovik.model.ticket

import com.google.gson.annotations.SerializedName

/**
 * The page where a ticket can be bought again.
 */
data class TicketBuyAgain(
    @SerializedName("Url") val url: String? = null
)
