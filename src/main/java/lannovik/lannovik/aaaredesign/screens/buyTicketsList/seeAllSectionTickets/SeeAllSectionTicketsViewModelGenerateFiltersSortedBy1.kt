/*
 * Orders ticket types by ascending totalValidationTimeInMinutes using compareValues; each element
 * is cast to TicketTypeEntity, so any other type throws ClassCastException.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

class SeeAllSectionTicketsViewModelGenerateFiltersSortedBy1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
            return compareValues((a as TicketTypeEntity).totalValidationTimeInMinutes, (b as TicketTypeEntity).totalValidationTimeInMinutes)
        }
}
