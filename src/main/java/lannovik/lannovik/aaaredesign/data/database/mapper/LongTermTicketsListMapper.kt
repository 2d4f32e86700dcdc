/*
 * Maps each ticket id string to a long-term ticket type entity for one city, one entity per id.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.LongTermTicketTypesEntities

object LongTermTicketsListMapper : EntityMapper<List<String>, List<LongTermTicketTypesEntities>> {

    /**
     * An empty list gives an empty result.
     */
    override fun asEntityWithIntValue(domain: List<String>, intValue: Int?): List<LongTermTicketTypesEntities> = domain.map {
        LongTermTicketTypesEntities(
            cityId = intValue ?: -1,
            ticketId = it
        )
    }
}
