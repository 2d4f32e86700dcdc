/*
 * Wraps every short-term ticket id in its own entity row linked to one city, keeping input order.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.ShortTermTicketTypesEntities

object ShortTermTicketsListMapper : EntityMapper<List<String>, List<ShortTermTicketTypesEntities>> {

    override fun asEntityWithIntValue(domain: List<String>, intValue: Int?): List<ShortTermTicketTypesEntities> = domain.map {
        ShortTermTicketTypesEntities(
            cityId = intValue ?: -1,
            ticketId = it
        )
    }
}
