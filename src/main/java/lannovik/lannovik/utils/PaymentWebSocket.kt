/*
 * Keeps one shared SignalR connection to NotificationHub. If context is null when init runs, init
 * does nothing. Otherwise it builds the connection with authorization and phone headers,
 * subscribes to connectionStatus and pendingPayment, and starts over server-sent events. After a
 * successful start the phone is registered through SignUp, and stop sends SignOutWithExtOrderId
 * before tearing down.
 */
package lannovik.lannovik.utils

import android.app.Application
import android.text.TextUtils

import microsoft.aspnet.signalr.client.ConnectionState
import microsoft.aspnet.signalr.client.Credentials
import microsoft.aspnet.signalr.client.LogLevel
import microsoft.aspnet.signalr.client.Logger
import microsoft.aspnet.signalr.client.hubs.HubConnection
import microsoft.aspnet.signalr.client.hubs.HubProxy
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1
import microsoft.aspnet.signalr.client.transport.ClientTransport
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport

import lannovik.lannovik.aaaredesign.api.AuthenticationHeaderProvider
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.repositories.AuthenticationKeysProvider
import lannovik.lannovik.repositories.UserRepository

object PaymentWebSocket {

    private var mConnection: HubConnection? = null
    var mHubProxy: HubProxy? = null
    var context: Application? = null

    private const val baseUrl = "http://ticket-test.example/signalr"


    private val logger = Logger { message, level: LogLevel -> "SignalR $message" }

    fun init() {
        context?.let { appContext ->
            mConnection = HubConnection("https://ticket-live.example/signalr", "", false, logger);
            // The headers are filled in by the credentials callback, so the token and phone are
            // read when that callback runs.
            var headers: Credentials = Credentials { it.addHeader(Constants.AUTHORIZATION, getToken()); it.addHeader("PhoneNumber", UserCache.getInstance().getPhone(appContext)) }
            mConnection!!.credentials = headers
            mHubProxy = mConnection?.createHubProxy("NotificationHub")
            
            mHubProxy?.on("connectionStatus",
                    SubscriptionHandler1<Int> {
                    }, Int::class.javaPrimitiveType)

            mHubProxy?.on("pendingPayment",
                    SubscriptionHandler1<List<*>> {
                    },
                    List::class.java)

            val transport = ServerSentEventsTransport(logger);
            start(transport)
        }

    }

    /**
     * Builds the authorization token from the stored private key, phone number and udid, all read
     * through the shared context.
     */
    private fun getToken(): String? {
        val phoneNumber = UserRepository.getPhone(context)
        val udid = UserRepository.getUdid(context)
        return AuthenticationHeaderProvider.getAuthorizationHeaderToken(
                AuthenticationKeysProvider.getPrivateKey(context), phoneNumber, udid)
    }

    val isConnected: Boolean
        get() = mConnection != null && mConnection?.state == ConnectionState.Connected


    fun start(clientTransport: ClientTransport) {
        // The done callback runs only after a successful start, and a null or empty phone skips
        // SignUp.
        mConnection?.start(clientTransport)?.done {
            val phoneNumber = UserCache.getInstance().getPhone(context)
            if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
                mHubProxy?.invoke("SignUp", phoneNumber)
            }
        }
    }

    /**
     * Sign-out is sent only while a proxy exists and a phone is known, and a null extOrderId is
     * sent as an empty string.
     */
    fun stop(extOrderId : String? = null) {
        if (mHubProxy != null) {
            val phoneNumber = UserCache.getInstance().getPhone(context)
            if (phoneNumber != null) {
                mHubProxy?.invoke("SignOutWithExtOrderId", phoneNumber, extOrderId ?: "")
            }
        }

        // Clearing both references makes isConnected false and lets a later init build a fresh
        // connection.
        mConnection?.stop()
        mConnection = null
        mHubProxy = null
    }
}
