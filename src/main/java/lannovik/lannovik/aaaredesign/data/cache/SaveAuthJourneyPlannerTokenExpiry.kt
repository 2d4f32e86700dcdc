/*
 * Returns a copy of the preferences with the journey planner token expiry stored as a Long,
 * overwriting any earlier value; the caller decides the unit.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

internal suspend fun saveAuthJourneyPlannerTokenExpiry(preferences: Preferences, expiry: Long): Preferences {
    val mutablePreferences = preferences.toMutablePreferences()
    mutablePreferences.set(AppDataStore.JOURNEY_PLANNER_TOKEN_EXPIRY, expiry)
    return mutablePreferences
}
