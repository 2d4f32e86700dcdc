/*
 * Builds a mutable copy of a preferences snapshot with the ticket list sort type stored as a raw
 * Int; this code checks no range for it.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun applyUserTicketListSortPreference(
    preferences: Preferences,
    sortType: Int,
): MutablePreferences =
    preferences
        .toMutablePreferences()
        .apply {
            this[AppDataStore.USER_TICKET_LIST_PREFERENCE_SORT] = sortType
        }
