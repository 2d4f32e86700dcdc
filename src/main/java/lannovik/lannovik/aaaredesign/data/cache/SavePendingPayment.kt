/*
 * Returns a copy of the preferences holding all five pending-payment fields, overwriting any
 * earlier pending payment; clearPendingPayment removes the same keys.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

internal suspend fun savePendingPayment(
    preferences: Preferences,
    orderId: String,
    ticketType: Int,
    expirationDate: String?,
    isWalletTopUp: Boolean,
    websocketToken: String,
): Preferences {
    val mutablePreferences = preferences.toMutablePreferences()
    mutablePreferences.set(AppDataStore.PENDING_PAYMENT_ORDER_ID, orderId)
    mutablePreferences.set(AppDataStore.PENDING_PAYMENT_TICKET_TYPE, ticketType)
    // A null expiration date is written as an empty string because set needs a non-null value, so
    // readers cannot tell null from a blank date.
    mutablePreferences.set(AppDataStore.PENDING_PAYMENT_EXPIRATION_DATE, expirationDate ?: "")
    mutablePreferences.set(AppDataStore.PENDING_PAYMENT_IS_WALLET_TOP_UP, isWalletTopUp)
    mutablePreferences.set(AppDataStore.PENDING_PAYMENT_WEBSOCKET_TOKEN, websocketToken)
    return mutablePreferences
}
