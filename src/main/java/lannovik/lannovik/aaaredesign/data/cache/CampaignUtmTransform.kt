/*
 * Produces an updated preferences copy storing the campaign UTM string passed at construction.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

/**
 * Named transform to store the campaign UTM string.
 */
internal class CampaignUtmTransform(private val utm: String) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        val m = prefs.toMutablePreferences()
        // Replaces any earlier UTM; other keys are kept.
        m[AppDataStore.CAMPAIGN_UTM] = utm
        return m
    }
}
