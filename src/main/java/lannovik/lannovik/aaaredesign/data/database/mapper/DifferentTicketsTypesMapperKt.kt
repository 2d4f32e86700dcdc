/*
 * Chooses the ticket list mapper for the given kind and maps the strings with cityId. The result
 * is typed as List<Any>.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

fun List<String>.asEntity(cityId: Int, ticketTypeKind: TicketTypeKind): List<Any> = when (ticketTypeKind) {
    TicketTypeKind.UserPopular -> UserPopularTicketsListMapper.asEntityWithIntValue(this, cityId)
    TicketTypeKind.LongTerm -> LongTermTicketsListMapper.asEntityWithIntValue(this, cityId)
    TicketTypeKind.ShortTerm -> ShortTermTicketsListMapper.asEntityWithIntValue(this, cityId)
}
