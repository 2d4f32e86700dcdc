package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.UserPopularTicketTypesEntities

object UserPopularTicketsListMapper : EntityMapper<List<String>, List<UserPopularTicketTypesEntities>> {

    override fun asEntityWithIntValue(domain: List<String>, intValue: Int?): List<UserPopularTicketTypesEntities> {
        // index keeps each type's position in domain. A null intValue stores -1 as the profile id.
        return domain.mapIndexed { index, string ->
            UserPopularTicketTypesEntities(
                userProfileId = intValue ?: -1,
                popularMinuteType = string,
                index = index,
            )
        }
    }
}
