/*
 * Copies the preferences into a mutable set and stores the given date string as the
 * notification-permission ask-again value, then returns the copy.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun Preferences.setAskAgainForNotificationPermissions(date: String): MutablePreferences {
    val result = this.toMutablePreferences()
    result[AppDataStore.ASK_AGAIN_FOR_NOTIFICATIONS_PERMISSIONS] = date
    return result
}
