/*
 * Creates a Notification.Builder tied to the given context and notification channel id.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

import android.app.Notification
import android.content.Context

object TicketLiveUpdateServiceApiModelOutline17 {
    fun newBuilder(
        context: Context,
        channelId: String
    ): Notification.Builder = Notification.Builder(context, channelId)
}
