/*
 * Returns a mutable copy of the preferences with the campaign name set, replacing any earlier
 * stored name.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun Preferences.setCampaignName(name: String): MutablePreferences {
    val result = this.toMutablePreferences()
    result[AppDataStore.CAMPAIGN_NAME] = name
    return result
}
