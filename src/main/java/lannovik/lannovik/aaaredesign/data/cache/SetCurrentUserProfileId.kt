/*
 * Returns a mutable copy of the preferences whose current profile id entry holds the given
 * integer.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun Preferences.setCurrentUserProfileId(id: Int): MutablePreferences {
    val result = this.toMutablePreferences()
    result[AppDataStore.USER_PROFILE_ID] = id
    return result
}
