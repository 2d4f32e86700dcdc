/*
 * Gson target for the MyTickets list; empty by default, null if JSON sends null.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName

data class UserAllTicketsResponse(
    @SerializedName("MyTickets")
    val userHistoricallyTickets: List<VariousTicket>? = listOf()
)
