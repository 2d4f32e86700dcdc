/*
 * Forwards each received stream message to an optional listener, wrapped in a single-item
 * Observable, after the inherited logging has run. The other callbacks only log. The listener is a
 * mutable field that either setter replaces.
 */
package lannovik.lannovik.api

import com.launchdarkly.eventsource.MessageEvent
import rx.Observable

public class MessageEventHandler: EventSourceConnector {

    private var listener: EventSourceConnectorListener? = null


    override fun onOpen() {
        super.onOpen()
    }

    override fun onClosed() {
        super.onClosed()
    }

    override fun onComment(comment: String?) {
        super.onComment(comment)
    }

    override fun onError(t: Throwable?) {
        super.onError(t)
    }

    fun getListener(): EventSourceConnectorListener? {
        return listener
    }

    fun setListener(listener: EventSourceConnectorListener?) {
        this.listener = listener
    }

    override fun onMessage(event: String, messageEvent: MessageEvent) {
        super.onMessage(event, messageEvent)
        // With no listener set, a message is only logged and then dropped.
        listener?.let {
            it.onMessageReceived(Observable.just(messageEvent))
        }
    }

    /**
     * Unlike setListener, this takes only a non-null listener, so it cannot clear one.
     */
    public fun setListner(listener: EventSourceConnectorListener) {
        this.listener = listener
    }




}
