/*
 * Produces an updated preferences copy with the active blockades string replaced by the
 * constructor value.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

/**
 * Named transform to store user active blockades.
 */
internal class BlockadeTransform(private val blockades: String) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        val m = prefs.toMutablePreferences()
        // Overwrites any previous value; other keys stay as copied.
        m[AppDataStore.USER_ACTIVE_BLOCKADES] = blockades
        return m
    }
}
