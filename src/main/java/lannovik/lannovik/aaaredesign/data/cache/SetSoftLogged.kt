/*
 * Copies the preferences into a mutable set and stores the soft-logged flag, whether true or
 * false, then returns that copy.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun Preferences.setSoftLogged(isSoftLogged: Boolean): MutablePreferences {
    val mutablePreferences = this.toMutablePreferences()
    mutablePreferences[AppDataStore.IS_USER_SOFT_LOGGED] = isSoftLogged
    return mutablePreferences
}
