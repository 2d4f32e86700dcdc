/*
 * Holds what the purchase success modal shows: a loading flag, the bought tickets as a list that
 * may contain nulls, and an optional ticket for activation.
 */
package lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

data class SuccessTicketPurchaseState(
    val isLoading: Boolean = true,
    val boughtTicket: List<VariousTicketEntity?>? = null,
    val boughtTicketForActivation: TicketForActivationEntity? = null,
)
