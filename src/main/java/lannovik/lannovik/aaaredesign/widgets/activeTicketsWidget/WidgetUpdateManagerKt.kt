/*
 * Context extension shortcuts that forward to ActiveTicketsWidgetReceiver's notify and
 * refresh-broadcast helpers, passing the calling Context.
 */
@file:JvmName("WidgetUpdateManagerKt")

package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context

fun Context.notifyWidgetTicketsChanged() {
    ActiveTicketsWidgetReceiver.notifyTicketsChanged(this)
}

fun Context.refreshTicketsWidget() {
    ActiveTicketsWidgetReceiver.sendRefreshBroadcast(this)
}
