/*
 * Links a city id to one ticket id; id is 0 when left out.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.tickets

data class LongTermTicketTypesEntities(
  val id: Int = 0,
  val cityId: Int,
  val ticketId: String
)
