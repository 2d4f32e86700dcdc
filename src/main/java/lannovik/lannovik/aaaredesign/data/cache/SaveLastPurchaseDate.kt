/*
 * Writes the current epoch milliseconds into the given mutable preferences and returns nothing.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

internal suspend fun saveLastPurchaseDate(preferences: MutablePreferences, cityId: Int) {
    // The key is built from the city id, so each city keeps its own date; for example, cityId 7
    // writes "last_purchase_date_city_7".
    preferences.set(
        key = longPreferencesKey("last_purchase_date_city_$cityId"),
        value = System.currentTimeMillis(),
    )
}
