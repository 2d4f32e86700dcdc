package lannovik.lannovik.aaaredesign.screens.purchase

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

internal suspend fun TicketPurchaseViewModel.fetchTicket(
    cityId: Int?, ticketId: Int?, selectedTicketUniqueId: String?
): TicketTypeEntity? {
    // Fetch the ticket based on cityId and ticketId if available; otherwise use the unique ticket id.
    return if (cityId != null && ticketId != null) {
        // Both ids must be non-null; if either is missing, the unique id lookup is used.
        ticketsRepository.getTicketEntityByCityAndTicketTicketTypeId(cityId, ticketId)
    } else {
        ticketsRepository.getTicketByUniqueId(selectedTicketUniqueId.orEmpty())
    }
}
