/*
 * Receives Firebase Cloud Messaging callbacks and hands them to two Hilt-injected collaborators.
 * Token refreshes go to NotificationApplicationRegister, and incoming messages go to
 * NotificationsHandler. Hilt injects both before either callback runs.
 */
package lannovik.lannovik.aaaredesign.utils.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@AndroidEntryPoint(FirebaseMessagingService::class)
class ApplicationInstanceIDService : Hilt_ApplicationInstanceIDService() {

    @Inject
    lateinit var notificationApplicationRegister: NotificationApplicationRegister

    @Inject
    lateinit var notificationsHandler: NotificationsHandler

    private val logger: Logger = LoggerFactory.getLogger(ApplicationInstanceIDService::class.java)

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        logger.debug("{}: Refreshed token: {}", TAG, token)
        // A blank token is logged but not stored, so the register only ever receives non-blank
        // tokens.
        if (token.isNotBlank()) {
            notificationApplicationRegister.updateFcmToken(token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        logger.debug("ApplicationInstanceIDService: onMessageReceived: {}", message)
        // Every received message is passed on without filtering, so what the user sees depends
        // entirely on handlePush.
        notificationsHandler.handlePush(message)
    }

    companion object {
        const val TAG = "ApplicationInstanceIDService"
    }
}
