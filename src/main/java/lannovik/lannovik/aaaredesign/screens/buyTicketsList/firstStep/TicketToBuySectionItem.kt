/*
 * Pairs one purchase section with the ticket types listed under it.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep

import lannovik.lannovik.aaaredesign.constants.enums.BuyTicketSection
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

/**
 * isMoreAvailable defaults to true when callers leave it out.
 */
data class TicketToBuySectionItem(
    val sectionType: BuyTicketSection,
    val sectionTickets: List<TicketTypeEntity>,
    val isMoreAvailable: Boolean = true
)
