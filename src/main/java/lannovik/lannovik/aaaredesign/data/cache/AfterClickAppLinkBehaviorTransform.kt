/*
 * Produces an updated preferences copy whose after-click app link behavior entry holds the integer
 * given at construction.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

/**
 * Named transform to store the after-click app link behavior.
 */
internal class AfterClickAppLinkBehaviorTransform(private val behavior: Int) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        // Copies the input, leaving the passed preferences unchanged.
        val m = prefs.toMutablePreferences()
        m[AppDataStore.AFTER_CLICK_APP_LINK_BEHAVIOR] = behavior
        return m
    }
}
