/*
 * Returns a mutable copy of the preferences whose main profile id entry holds the given integer.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun Preferences.setCurrentUserMainProfileId(id: Int): MutablePreferences {
    val result = this.toMutablePreferences()
    result[AppDataStore.USER_PROFILE_MAIN_ID] = id
    return result
}
