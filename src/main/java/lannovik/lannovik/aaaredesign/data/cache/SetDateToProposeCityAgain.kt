/*
 * Copies the preferences and stores the given date string as the propose-city-again date, then
 * returns the copy.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun Preferences.setDateToProposeCityAgain(date: String): MutablePreferences {
    val result = this.toMutablePreferences()
    result[AppDataStore.PROPOSE_CITY_AGAIN_DATE] = date
    return result
}
