/*
 * Builds a mutable copy of a preferences snapshot with the user topics saved flag set to isSaved,
 * replacing any earlier value under that key.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun applyUserTopicsSaved(
    preferences: Preferences,
    isSaved: Boolean,
): MutablePreferences =
    preferences
        .toMutablePreferences()
        .apply {
            this[AppDataStore.IS_USER_TOPICS_SAVED] = isSaved
        }
