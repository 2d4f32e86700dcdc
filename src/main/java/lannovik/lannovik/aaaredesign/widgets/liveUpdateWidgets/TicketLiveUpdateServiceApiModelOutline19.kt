/*
 * Creates one Notification.ProgressStyle segment covering the given length of the bar.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

import android.app.Notification

object TicketLiveUpdateServiceApiModelOutline19 {
    fun newSegment(length: Int): Notification.ProgressStyle.Segment = Notification.ProgressStyle.Segment(length)
}
