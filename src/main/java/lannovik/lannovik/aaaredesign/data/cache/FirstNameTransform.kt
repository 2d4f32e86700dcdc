/*
 * Produces an updated preferences copy storing the user first name given at construction.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

/**
 * Named transform to store the user first name.
 */
internal class FirstNameTransform(private val firstName: String) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        val m = prefs.toMutablePreferences()
        // An empty string is stored as is, not removed.
        m[AppDataStore.USER_FIRST_NAME] = firstName
        return m
    }
}
