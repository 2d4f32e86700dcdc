/*
 * Returns a copy of the preferences with the user-data-checked flag set to true;
 * resetUserDataCheckState sets it back to false.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

internal suspend fun markUserDataAsChecked(preferences: Preferences): Preferences {
    val mutablePreferences = preferences.toMutablePreferences()
    mutablePreferences.set(AppDataStore.IS_USER_DATA_CHECKED, true)
    return mutablePreferences
}
