/*
 * Produces an updated preferences copy storing the show-active-ticket-updates flag given at
 * construction.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

/**
 * Named transform to store show-active-ticket-updates flag.
 */
internal class ShowActiveTicketUpdatesTransform(private val show: Boolean) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        val m = prefs.toMutablePreferences()
        // Both true and false are written explicitly, replacing any earlier value.
        m[AppDataStore.SHOW_ACTIVE_TICKET_UPDATES] = show
        return m
    }
}
