/*
 * Copies the preferences and stores the given date string as the location ask-again value, then
 * returns the copy.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun Preferences.setDateToAskAgainForLocation(date: String): MutablePreferences {
    val result = this.toMutablePreferences()
    result[AppDataStore.ASK_AGAIN_FOR_LOCATION] = date
    return result
}
