/*
 * Builds the widget's render state from its stored Preferences and substitutes a default for each
 * missing key: no favourites, an empty city name, a last update of 0, and not loading.
 */
package lannovik.lannovik.aaaredesign.widget

import androidx.datastore.preferences.core.Preferences
import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity

internal data class TakeAndDriveWidgetUiState(
    val favourites: List<TakeAndDriveStopEntity>,
    val cityName: String,
    val lastUpdate: Long,
    val isLoading: Boolean
) {
    companion object {
        fun fromPreferences(prefs: Preferences): TakeAndDriveWidgetUiState {
            val favouritesJson = prefs[TakeAndDriveWidget.KEY_FAVOURITES_JSON]

            // Favourites are decoded by deserializeFavourites, so a missing or unreadable value
            // gives an empty list rather than an error.
            return TakeAndDriveWidgetUiState(
                favourites = TakeAndDriveWidget.deserializeFavourites(favouritesJson),
                cityName = prefs[TakeAndDriveWidget.KEY_CITY_NAME] ?: "",
                lastUpdate = prefs[TakeAndDriveWidget.KEY_LAST_UPDATE] ?: 0L,
                isLoading = prefs[TakeAndDriveWidget.KEY_IS_LOADING] ?: false
            )
        }
    }
}
