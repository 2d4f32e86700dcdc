/*
 * Produces an updated preferences copy storing the user phone given at construction.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

/**
 * Named transform to store the phone.
 */
internal class SetUserPhoneTransform(private val phone: String) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        val m = prefs.toMutablePreferences()
        // Storing an empty string makes HasUserPhoneFlow report false.
        m[AppDataStore.USER_PHONE] = phone
        return m
    }
}
