/*
 * Ticket kinds that Gson reads and writes as the strings "0", "1" and "2".
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
enum class TicketTicketType {
    @SerializedName("0")
    PeriodicalTicket,

    @SerializedName("1")
    IntercityTicket,

    @SerializedName("2")
    OneTimeTicket
}
