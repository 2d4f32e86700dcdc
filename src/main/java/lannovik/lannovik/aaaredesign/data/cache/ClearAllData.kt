/*
 * Returns a mutable copy of the given preferences with every entry removed, leaving the input
 * unchanged.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

internal suspend fun clearAllData(preferences: Preferences): Preferences {
    val mutablePreferences = preferences.toMutablePreferences()
    mutablePreferences.clear()
    return mutablePreferences
}
