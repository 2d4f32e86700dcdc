package lannovik.lannovik.aaaredesign.data.repository

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStop

/**
 * The city id is not part of a stop, so the caller supplies it for the stored row.
 */
private fun TimetableStop.toEntity(cityId: Int) = TimetableStopEntity(
    cityId = cityId,
    stopId = stopId,
    name = name,
    lat = lat,
    lon = lon,
    serializedName = this.serializedName
)
