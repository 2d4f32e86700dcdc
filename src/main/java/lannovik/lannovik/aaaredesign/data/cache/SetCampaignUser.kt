/*
 * Copies the preferences and stores the campaign-user flag, which is written whether it is true or
 * false, then returns the copy.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun Preferences.setCampaignUser(isCampainUser: Boolean): MutablePreferences {
    val result = this.toMutablePreferences()
    result[AppDataStore.IS_CAMPAIN_USER] = isCampainUser
    return result
}
