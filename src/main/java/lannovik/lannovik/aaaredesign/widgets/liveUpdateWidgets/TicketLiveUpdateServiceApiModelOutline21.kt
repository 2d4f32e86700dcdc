/*
 * Creates a Notification.ProgressStyle point marking the given position on the bar.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

import android.app.Notification

object TicketLiveUpdateServiceApiModelOutline21 {
    fun newPoint(position: Int): Notification.ProgressStyle.Point = Notification.ProgressStyle.Point(position)
}
