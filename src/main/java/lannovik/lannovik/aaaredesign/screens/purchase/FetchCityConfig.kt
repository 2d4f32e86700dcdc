/*
 * Looks up a ticket's city configuration by its cityId through the view model's city repository,
 * returning null when none comes back.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

internal suspend fun TicketPurchaseViewModel.fetchCityConfig(ticket: TicketTypeEntity): CityConfigEntity? {
    // Fetch the configuration of the ticket's city
    return cityRepository.getCityConfigById(ticket.cityId)
}
