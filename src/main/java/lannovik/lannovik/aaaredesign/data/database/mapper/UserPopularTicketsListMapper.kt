package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.UserPopularTicketTypesEntities

object UserPopularTicketsListMapper : EntityMapper<List<String>, List<UserPopularTicketTypesEntities>> {

    override fun asEntityWithIntValue(domain: List<String>, intValue: Int?): List<UserPopularTicketTypesEntities> {
        // order keeps each type's position in domain. A null intValue stores -1 as the city id.
        return domain.mapIndexed { index, string ->
            UserPopularTicketTypesEntities(
                cityId = intValue ?: -1,
                ticketId = string,
                order = index,
            )
        }
    }
}
