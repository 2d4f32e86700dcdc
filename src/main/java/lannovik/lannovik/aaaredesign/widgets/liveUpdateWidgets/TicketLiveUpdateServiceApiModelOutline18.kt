/*
 * Returns a new Notification.ProgressStyle with nothing configured yet.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

import android.app.Notification

object TicketLiveUpdateServiceApiModelOutline18 {
    fun newProgressStyle(): Notification.ProgressStyle = Notification.ProgressStyle()
}
