/*
 * Ticket kinds that Gson reads from the JSON strings "0" and "1"; kotlinx serialization uses the
 * constant names instead.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
enum class VariousTicketType {
    @SerializedName("0")
    OneTimeTicket,

    @SerializedName("1")
    PeriodicalTicket
}
