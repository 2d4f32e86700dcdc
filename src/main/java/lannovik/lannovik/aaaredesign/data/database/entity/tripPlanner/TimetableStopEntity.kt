/*
 * Holds one timetable stop: its id, name, coordinates, normalized name and city id.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner

data class TimetableStopEntity(
    val stopId: String,
    val name: String,
    val lat: Double,
    val lon: Double,
    val normalizedName: String,
    val cityId: Int
)
