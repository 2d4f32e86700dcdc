@file:JvmName("TakeAndDriveWidgetUpdateManagerKt")

package lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget

import android.content.Context

/**
 * Convenience extension functions for triggering widget updates.
 */

/**
 * Notify the widget that favourites have changed.
 */
fun Context.notifyTakeAndDriveFavouritesChanged() {
    // Goes through the receiver, so callers need only a Context and no
    // TakeAndDriveWidgetUpdateManager instance.
    TakeAndDriveWidgetReceiver.notifyFavouritesChanged(this)
}

/**
 * Notify the widget that the selected city has changed.
 */
fun Context.notifyTakeAndDriveCityChanged() {
    TakeAndDriveWidgetReceiver.notifyCityChanged(this)
}

/**
 * Force a widget refresh.
 */
fun Context.refreshTakeAndDriveWidget() {
    // Sends a broadcast instead of updating directly.
    TakeAndDriveWidgetReceiver.sendRefreshBroadcast(this)
}
