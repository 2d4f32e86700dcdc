/*
 * Links one city to one side number as a Room row.
 */
package lannovik.lannovik.aaaredesign.data.database.entity

import androidx.room.Entity

/**
 * The composite key blocks a duplicate cityId and sideNumber pair.
 */
@Entity(
    tableName = "city_side_number",
    primaryKeys = ["cityId", "sideNumber"],
)
data class CitySideNumberEntity(
    val cityId: Int,
    val sideNumber: String
)
