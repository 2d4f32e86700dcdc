/*
 * Writes a city's stops sync time into the preferences it is called on, under a key ending in that
 * city's id, so city 5 uses "stops_utc_sync_date_5".
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.saveStopsUtcSyncDate(cityId: Int, utcSyncDate: String) {
    this[stringPreferencesKey("stops_utc_sync_date_$cityId")] = utcSyncDate
}
