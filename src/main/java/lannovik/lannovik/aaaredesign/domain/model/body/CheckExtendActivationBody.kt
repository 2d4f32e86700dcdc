/*
 * Request body that sends a list of ticket ids plus a single ticket id under lowercase JSON keys.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

data class CheckExtendActivationBody(
    @SerializedName("ticketids")
    var ticketsIdList: List<String>,
    @SerializedName("ticketid")
    var ticketId: String
)
