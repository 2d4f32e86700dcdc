/*
 * Holds a stop name and city id, with the last selection date kept as a String.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.chub

data class RecentlySelectedCHubStopEntity(
  val stopName: String,
  val cityId: Int,
  val lastSelectedDate: String
)
