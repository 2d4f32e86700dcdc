package lannovik.lannovik.api

import com.launchdarkly.eventsource.MessageEvent
import rx.Observable

/**
 * Receives the messages of a live event stream that MessageEventHandler forwards.
 */
interface EventSourceConnectorListener {
    fun onMessageReceived(messageEvent: Observable<MessageEvent>)
}
