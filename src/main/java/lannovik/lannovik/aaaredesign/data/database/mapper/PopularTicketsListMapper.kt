/*
 * Builds one popular ticket type entity per ticket id string, all sharing the city id passed in.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.PopularTicketTypesEntities

object PopularTicketsListMapper : EntityMapper<List<String>, List<PopularTicketTypesEntities>> {

    override fun asEntityWithIntValue(domain: List<String>, intValue: Int?): List<PopularTicketTypesEntities> = domain.map {
        PopularTicketTypesEntities(
            cityId = intValue ?: -1,
            ticketId = it
        )
    }
}
