/*
 * Holds the reply to a payment status check as it is mapped from JSON. It carries a flag for
 * whether checking should continue, an optional message and error code, a numeric status with its
 * translated text, and the tickets that were bought.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketForActivation
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket

data class CheckPaymentStatusResponse(
    @SerializedName("ShouldContinueChecking") val shouldContinueChecking: Boolean,
    @SerializedName("Message") val message: String?,
    @SerializedName("ErrorCode") val errorCode: String?,
    @SerializedName("Status") val status: Int,
    @SerializedName("TranslatedStatus") val translatedStatus: String,
    @SerializedName("HasActivationTickets") val hasActivationTickets: Boolean,
    @SerializedName("Tickets") val boughtTickets: List<VariousTicket>,
    @SerializedName("TicketForActivation") val boughtSingleTicketsToActivation: TicketForActivation?
)
