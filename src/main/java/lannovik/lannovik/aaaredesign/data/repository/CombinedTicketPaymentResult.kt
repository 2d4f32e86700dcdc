/*
 * Carries one optional VariousTicketEntity and one optional TicketForActivationEntity together, so
 * a result may hold either, both or neither.
 */
package lannovik.lannovik.aaaredesign.data.repository

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

data class CombinedTicketPaymentResult(
    val boughtTicket: VariousTicketEntity?,
    val boughtTicketForActivation: TicketForActivationEntity?
)
