package lannovik.lannovik.aaaredesign.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "take_and_drive_stop")
data class TakeAndDriveStopEntity(
    @PrimaryKey
    val tadId: String,
    val name: String,
    val lannovikCityId: Int,
    val isFavourite: Boolean,
    var stationTAndDCityId: String? = "",
    var selectedCount: Int? = 0,
    var isOnlyRecent: Boolean? = false,
    var latitude: Double,
    var longitude: Double
)
