/*
 * Stores one line of a city as a Room row in table line.
 */
package lannovik.lannovik.aaaredesign.data.database.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * The key allows one row per name within a city; the non-unique index supports lookups by
 * cityBucketId and name.
 */
@Entity(
    tableName = "line",
    primaryKeys = ["cityId", "name"],
    indices = [Index(value=["cityBucketId", "name"])]
)
data class LineEntity(
    val cityId: Int,
    val cityBucketId: Int,
    val name: String,
    val group: String
)
