/*
 * Compares FilterTicketDataItem values by displayName through compareValues, ascending; casting
 * makes any other element type fail with ClassCastException.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import lannovik.lannovik.aaaredesign.models.FilterTicketDataItem

class SeeAllSectionTicketsViewModelGenerateFiltersSortedBy6<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
            return compareValues((a as FilterTicketDataItem).displayName, (b as FilterTicketDataItem).displayName)
        }
}
