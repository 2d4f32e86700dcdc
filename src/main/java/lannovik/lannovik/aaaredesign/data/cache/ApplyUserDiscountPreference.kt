/*
 * Builds a mutable copy of a preferences snapshot with the user discount flag set to isReduced,
 * replacing any earlier value under that key.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun applyUserDiscountPreference(
    preferences: Preferences,
    isReduced: Boolean,
): MutablePreferences =
    preferences
        .toMutablePreferences()
        .apply {
            this[AppDataStore.USER_DISCOUNT_PREFERENCES] = isReduced
        }
