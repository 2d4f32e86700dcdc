/*
 * Orders FilterTicketDataItem values by displayName in ascending order via compareValues; an
 * element of any other type fails with ClassCastException.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import lannovik.lannovik.aaaredesign.models.FilterTicketDataItem

class SeeAllSectionTicketsViewModelGenerateFiltersSortedBy4<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
            return compareValues((a as FilterTicketDataItem).displayName, (b as FilterTicketDataItem).displayName)
        }
}
