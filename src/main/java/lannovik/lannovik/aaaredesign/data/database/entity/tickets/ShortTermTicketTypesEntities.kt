/*
 * Ties one ticket id string to a city id, with id set to 0 unless given.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.tickets

data class ShortTermTicketTypesEntities(
  val id: Int = 0,
  val cityId: Int,
  val ticketId: String
)
