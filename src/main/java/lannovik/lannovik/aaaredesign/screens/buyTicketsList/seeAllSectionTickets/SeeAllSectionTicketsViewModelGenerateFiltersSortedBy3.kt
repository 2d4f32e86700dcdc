/*
 * Compares two TicketTypeEntity values by totalValidationTimeInMinutes with compareValues, giving
 * ascending order; a non-TicketTypeEntity argument throws ClassCastException at the cast.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

class SeeAllSectionTicketsViewModelGenerateFiltersSortedBy3<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
            return compareValues((a as TicketTypeEntity).totalValidationTimeInMinutes, (b as TicketTypeEntity).totalValidationTimeInMinutes)
        }
}
