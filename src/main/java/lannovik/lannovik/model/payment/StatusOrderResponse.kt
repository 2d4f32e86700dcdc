/*
 * Models a server reply on an order's status: whether to keep checking, a message with an optional
 * error code, numeric and translated status, the tickets, and an optional ticket for activation.
 */
package lannovik.lannovik.model.payment

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.model.ticket.activation.TicketActivation
import lannovik.lannovik.model.ticket.various.VariousTicket

/**
 * Only errorCode and ticketForActivation are declared nullable, yet Gson can still leave other
 * absent fields null.
 */
data class StatusOrderResponse(
    @SerializedName("ShouldContinueChecking") val shouldContinueChecking: Boolean,
    @SerializedName("Message") val message: String,
    @SerializedName("ErrorCode") val errorCode: String?,
    @SerializedName("Status") val statusCode: Int,
    @SerializedName("TranslatedStatus") val translatedStatus: String,
    @SerializedName("Tickets") val tickets: List<VariousTicket>,
    @SerializedName("HasActivationTickets") val hasActivationTickets: Boolean,
    @SerializedName("TicketForActivation") val ticketForActivation: TicketActivation?
)
