/*
 * Builds a mutable copy of a preferences snapshot with the wallet amount stored as text, exactly
 * as passed, replacing any earlier value.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun applyUserWalletAmount(
    preferences: Preferences,
    amount: String,
): MutablePreferences =
    preferences
        .toMutablePreferences()
        .apply {
            this[AppDataStore.USER_WALLET_AMOUNT] = amount
        }
