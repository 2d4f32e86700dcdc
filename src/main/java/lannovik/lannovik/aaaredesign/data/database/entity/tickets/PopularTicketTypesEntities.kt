/*
 * Maps a city id to a ticket id string; if id is omitted it is 0.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.tickets

data class PopularTicketTypesEntities(
  val id: Int = 0,
  val cityId: Int,
  val ticketId: String
)
