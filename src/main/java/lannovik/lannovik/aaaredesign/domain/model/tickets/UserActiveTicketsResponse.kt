/*
 * Gson target holding TicketActivations and MyTickets lists; each defaults to empty, but an
 * explicit JSON null is still stored.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName

data class UserActiveTicketsResponse(
    @SerializedName("TicketActivations")
    val userTicketForActivation: List<TicketForActivation>? = listOf(),
    @SerializedName("MyTickets")
    val userActiveTicketsList: List<VariousTicket>? = listOf(),
)
