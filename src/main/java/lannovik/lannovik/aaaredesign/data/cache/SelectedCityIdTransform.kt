/*
 * Produces an updated preferences copy storing the selected city ID given at construction.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

/**
 * Named transform to store the selected city ID.
 */
internal class SelectedCityIdTransform(private val cityId: Int) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        val m = prefs.toMutablePreferences()
        // Any integer, including zero or negative, is stored unchanged.
        m[AppDataStore.SELECTED_CITY_ID] = cityId
        return m
    }
}
