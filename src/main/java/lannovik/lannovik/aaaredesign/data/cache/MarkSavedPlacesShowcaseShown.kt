/*
 * Returns a copy of the preferences with the saved-places showcase flag set to true, so repeated
 * calls give the same result.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

internal suspend fun markSavedPlacesShowcaseShown(preferences: Preferences): Preferences {
    val mutablePreferences = preferences.toMutablePreferences()
    mutablePreferences.set(AppDataStore.SAVED_PLACES_SHOWCASE_SHOWN, true)
    return mutablePreferences
}
