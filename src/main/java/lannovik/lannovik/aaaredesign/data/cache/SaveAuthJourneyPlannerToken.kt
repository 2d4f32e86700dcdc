/*
 * Returns a copy of the preferences with the journey planner token stored, replacing any earlier
 * token; its expiry is saved by a separate function.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

internal suspend fun saveAuthJourneyPlannerToken(preferences: Preferences, token: String): Preferences {
    val mutablePreferences = preferences.toMutablePreferences()
    mutablePreferences.set(AppDataStore.JOURNEY_PLANNER_TOKEN, token)
    return mutablePreferences
}
