/*
 * Returns a copy of the given preferences with the after-click app link behavior set to the
 * NON_OR_UNKNOWN value, leaving the input unchanged.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences
import lannovik.lannovik.aaaredesign.constants.enums.DeepLinkBehavior

internal suspend fun clearAfterClickAppLinkBehavior(preferences: Preferences): Preferences {
    val mutablePreferences = preferences.toMutablePreferences()
    mutablePreferences.set(AppDataStore.AFTER_CLICK_APP_LINK_BEHAVIOR, DeepLinkBehavior.NON_OR_UNKNOWN.behavior)
    return mutablePreferences
}
