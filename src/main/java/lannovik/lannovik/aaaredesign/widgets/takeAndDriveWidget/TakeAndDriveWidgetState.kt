/*
 * Models what the widget shows: Loading, Error with a message, or Success holding favourite stops,
 * city name and a last-update timestamp.
 */
package lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget

import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity

sealed class TakeAndDriveWidgetState {
    data object Loading : TakeAndDriveWidgetState()
    data class Error(val message: String) : TakeAndDriveWidgetState()
    data class Success(
        val favourites: List<TakeAndDriveStopEntity>,
        val cityName: String,
        val lastUpdate: Long
    ) : TakeAndDriveWidgetState()
}
