/*
 * Produces an updated preferences copy storing the phone prefix given at construction.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

/**
 * Named transform to store the phone prefix.
 */
internal class SetUserPhonePrefixTransform(private val prefix: String) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        val m = prefs.toMutablePreferences()
        // Only the prefix key changes; the stored phone itself is untouched.
        m[AppDataStore.USER_PHONE_PREFIX] = prefix
        return m
    }
}
