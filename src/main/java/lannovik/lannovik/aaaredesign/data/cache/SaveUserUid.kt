/*
 * Returns a mutable copy of the preferences holding the given uid, replacing any earlier uid
 * value.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun Preferences.saveUserUid(uid: String): MutablePreferences {
    val result = this.toMutablePreferences()
    result[AppDataStore.USER_UID] = uid
    return result
}
