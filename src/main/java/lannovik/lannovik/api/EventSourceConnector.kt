/*
 * Provides default EventHandler callbacks for a server-sent event stream that only write each
 * event to the Android log, so implementers override just the callbacks they need.
 */
package lannovik.lannovik.api

import android.util.Log
import com.launchdarkly.eventsource.EventHandler
import com.launchdarkly.eventsource.MessageEvent

public interface EventSourceConnector : EventHandler {

    override fun onOpen() {
        Log.i("Open", "open event source connector")
    }

    override fun onClosed() {
        Log.i("Close", "close event source connector")
    }

    override fun onComment(comment: String?) {
        Log.i("Comment", "comment")
    }

    override fun onError(t: Throwable?) {
        Log.i("Error", t.toString())
    }

    override fun onMessage(event: String, messageEvent: MessageEvent) {
        // A message whose data is null is logged with fixed placeholder text instead.
        Log.i("Message", "Event Source Connector message: " + (messageEvent.data ?: "message is emepty"))
    }
}
