/*
 * Returns a copy of the preferences with the five pending-payment entries removed, the same keys
 * that savePendingPayment writes.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

internal suspend fun clearPendingPayment(preferences: Preferences): Preferences {
    val mutablePreferences = preferences.toMutablePreferences()
    // Removing a key that is absent does nothing, so this also works when no payment is pending.
    mutablePreferences.remove(AppDataStore.PENDING_PAYMENT_ORDER_ID)
    mutablePreferences.remove(AppDataStore.PENDING_PAYMENT_TICKET_TYPE)
    mutablePreferences.remove(AppDataStore.PENDING_PAYMENT_EXPIRATION_DATE)
    mutablePreferences.remove(AppDataStore.PENDING_PAYMENT_IS_WALLET_TOP_UP)
    mutablePreferences.remove(AppDataStore.PENDING_PAYMENT_WEBSOCKET_TOKEN)
    return mutablePreferences
}
