/*
 * Swaps the arguments to compareValues, so a sorted list puts the latest validTill first.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

/** Orders tickets by [VariousTicketEntity.validTill], latest first. */
class ValidTillComparator: Comparator<VariousTicketEntity> {
    override fun compare(a: VariousTicketEntity, b: VariousTicketEntity): Int {
        return compareValues(b.validTill, a.validTill)
    }
}
