/*
 * Pairs a ticket id with a city and an ordering position.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.tickets

data class UserPopularTicketTypesEntities(
    val id: Int = 0,
    val cityId: Int,
    val ticketId: String,
    val order: Int,
)
