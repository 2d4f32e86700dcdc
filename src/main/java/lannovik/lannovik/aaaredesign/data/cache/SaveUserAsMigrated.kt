/*
 * Returns a mutable copy of the preferences with the migrated flag set to true; the receiver
 * itself is left unchanged.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun Preferences.saveUserAsMigrated(): MutablePreferences {
    val result = this.toMutablePreferences()
    result[AppDataStore.IS_USER_MIGRATED] = true
    return result
}
