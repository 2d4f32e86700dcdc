/*
 * Loads the side number entries for a ticket's city from the city repository.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

/**
 * A null repository result becomes an empty list, so callers never receive null.
 */
internal suspend fun TicketPurchaseViewModel.fetchCitySideNumbers(ticket: TicketTypeEntity): List<CitySideNumberEntity> {
    // Fetch the side numbers of the ticket's city
    return cityRepository.getCitySideNumbersByCityId(ticket.cityId) ?: emptyList()
}
