package lannovik.lannovik.utils.payments

import android.content.Context

import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import com.microsoft.signalr.HubException
import com.microsoft.signalr.TransportEnum

import io.reactivex.rxjava3.core.Single

import java.net.UnknownHostException

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.model.purchase.WebSocketNegotiation
import lannovik.lannovik.repositories.NewPaymentRepository
import lannovik.lannovik.rx.DefaultObserver

/**
 * `PaymentStatusWebsocket` is an object designed to manage the connection, events, and disconnections
 * with a SignalR Hub used for payment status updates over a WebSocket.
 *
 * Responsibilities:
 * - Establishes a connection to the SignalR Hub.
 * - Sets up event listeners to handle specific messages sent from the Hub.
 * - Manages the start and disconnection of the connection.
 * - Invokes methods on the Hub server.
 */
object PaymentStatusWebsocket {

    private val logger: Logger = LoggerFactory.getLogger(PaymentStatusWebsocket::class.java)
    private lateinit var hubConnection: HubConnection

    /**
     * Negotiates the connection to the SignalR Hub and initializes the `hubConnection`.
     *
     * @param context The context used to perform the network negotiation.
     * @param webSocketToken The authentication token for the negotiation.
     * @param onConnectionEnd Callback executed once the connection has been negotiated (or has failed).
     */
    fun connect(
        context: Context,
        webSocketToken: String,
        onConnectionEnd: () -> Unit
    ) {
        val compositeSubscription = CompositeSubscription()

        compositeSubscription.add(
            NewPaymentRepository.negotiateWebsocketData(context, webSocketToken)
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(object : DefaultObserver<WebSocketNegotiation>() {
                    override fun onNext(webSocketNegotiation: WebSocketNegotiation) {
                        super.onNext(webSocketNegotiation)
                        try {
                            val url = webSocketNegotiation.baseUrl
                            // A successful negotiation replaces any earlier hubConnection; the old
                            // one is not stopped here.
                            hubConnection = HubConnectionBuilder.create(url)
                                .withTransport(TransportEnum.ALL)
                                .withAccessTokenProvider(Single.defer { Single.just(webSocketNegotiation.accessToken) })
                                .build()

                            // onConnectionEnd runs on success and on failure alike. It only
                            // signals that negotiation finished, not that a connection exists, and
                            // it does not start the connection; start must be called separately.
                            onConnectionEnd()
                        } catch (e: Exception) {
                            logger.error("Error connecting to the PaymentStatusWebsocket Hub: ${e.message}", e)
                            onConnectionEnd()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        logger.error("Error connecting to the PaymentStatusWebsocket Hub: ${e?.message}", e)
                        onConnectionEnd()
                    }
                })
        )
    }

    /**
     * Subscribes to an event on the Hub.
     *
     * @param eventName The name of the event to subscribe to.
     * @param handler The callback to execute when the event is received.
     * @param eventType The class used to deserialize the event data.
     */
    fun <T> onEvent(eventName: String, handler: (T?) -> Unit, eventType: Class<T>) {
        // Until negotiation has set hubConnection, this call only logs and registers nothing.
        if (::hubConnection.isInitialized) {
            hubConnection.on(eventName, { data: T ->
                logger.info("Event received for $eventName: $data")
                handler(data)
            }, eventType)
        } else {
            logger.info("PaymentStatusWebsocket: HubConnection is not initialized on event.")
        }
    }

    /**
     * Starts the connection to the SignalR Hub.
     */
    fun start() {
        if (::hubConnection.isInitialized) {
            try {
                // Blocks the calling thread until the connection starts or fails. Failures are
                // logged, not rethrown, so callers must check the connection state to learn the
                // outcome.
                hubConnection.start().blockingAwait()

                logger.info("PaymentStatusWebsocket: Connected to the SignalR Hub.")
            } catch (e: UnknownHostException) {
                logger.error("Error starting the PaymentStatusWebsocket Hub: ${e.message}", e)
            } catch (e: Exception) {
                logger.error("Error starting the PaymentStatusWebsocket Hub: ${e.message}", e)
            }
        } else {
            logger.info("PaymentStatusWebsocket: HubConnection is not initialized at start.")
        }
    }

    /**
     * Disconnects the connection with the SignalR Hub.
     */
    fun disconnect() {
        if (::hubConnection.isInitialized) {
            // Stopping is skipped when the connection is already disconnected.
            if (hubConnection.getConnectionState() != HubConnectionState.DISCONNECTED) {
                try {
                    // The Completable returned by stop is not awaited, so the log below can be
                    // written before the connection has closed.
                    hubConnection.stop()

                    logger.info("PaymentStatusWebsocket: Disconnected from the SignalR Hub.")
                } catch (e: Exception) {
                    logger.error("Error disconnecting from the PaymentStatusWebsocket Hub: ${e.message}", e)
                }
            }
        }
    }

    /**
     * Invokes a method on the server.
     *
     * @param methodName The name of the method to invoke.
     * @param args The arguments to pass.
     */
    fun invokeHubMethod(methodName: String, vararg args: Any?) {
        if (::hubConnection.isInitialized) {
            try {
                // send does not wait for a server result, and only HubException is caught here;
                // other exceptions reach the caller.
                hubConnection.send(methodName, *args)
            } catch (e: HubException) {
                logger.error("PaymentStatusWebsocket: Error invoking method '$methodName': ${e.message}", e)
            }
        } else {
            logger.info("PaymentStatusWebsocket: HubConnection is not initialized.")
        }
    }
}
