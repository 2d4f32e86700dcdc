/*
 * Records one recent trip search: origin and destination names, addresses and coordinates, the
 * chosen date, and cityId, which defaults to -1.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner

data class RecentlySearchTripsEntity(
    val fromValueName: String = "",
    val fromAddress: String = "",
    val fromValueLang: Double = 0.0,
    val fromValueLong: Double = 0.0,
    val toValueName: String = "",
    val toAddress: String = "",
    val toValueLang: Double = 0.0,
    val toValueLong: Double = 0.0,
    val selectedDate: String = "",
    val cityId: Int = -1,
)
