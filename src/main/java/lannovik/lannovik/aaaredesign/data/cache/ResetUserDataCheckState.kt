/*
 * Returns a copy of the preferences with the user-data-checked flag stored as false rather than
 * removed, so the key stays present.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

internal suspend fun resetUserDataCheckState(preferences: Preferences): Preferences {
    val mutablePreferences = preferences.toMutablePreferences()
    mutablePreferences.set(AppDataStore.IS_USER_DATA_CHECKED, false)
    return mutablePreferences
}
