/*
 * Keeps this device's push messaging token and its topic subscriptions in step with a backend
 * endpoint. Building an instance starts a token fetch into a companion field and builds the
 * endpoint URL from a remote config base plus a fixed path, so every instance shares that token
 * and URL. updateFcmToken sends the locally stored topics again with a new token,
 * registerToNewTopics posts topics and subscribes to each one with the messaging service, and
 * clearTopics posts an empty list. Posts run on the injected IO scope through a repository taken
 * from a provider that is set after construction, so it must be injected before any of these
 * calls.
 */
package lannovik.lannovik.aaaredesign.utils.notifications

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.AppExceptions
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.TopicsWithToken

class NotificationApplicationRegister @Inject constructor(
    private val context: Context,
    private val appDataStore: AppDataStore,
    private val firebaseMessaging: FirebaseMessaging,
    private val remoteConfigManager: RemoteConfigManager,
    @IoCoroutineScope private val coroutineScope: CoroutineScope,
    private val lannovikCrashlytics: LannovikCrashlytics
){

    @Inject
    lateinit var pushNotificationRepositoryProvider: Provider<PushNotificationRepositoryImpl>

    init {
        // The fetch is asynchronous, so userFcmToken stays null until it succeeds or
        // updateFcmToken sets it, and registerToNewTopics meanwhile asks for the token again.
        firebaseMessaging.token.addOnSuccessListener {token ->
            userFcmToken = token
        }
        // Each new instance writes this shared lateinit field again, and reading it before any
        // instance exists throws.
        postTopicUrl = remoteConfigManager.getPushTopicsUrl() + POST_TOPICS_URL
    }

    companion object {
        private val TAG: String = NotificationApplicationRegister::class.java.simpleName
        private val logger: Logger = LoggerFactory.getLogger(NotificationApplicationRegister::class.java)
        private lateinit var postTopicUrl: String
        private const val POST_TOPICS_URL = "/users/topics"
        /**
         * Written both from the token listener and from updateFcmToken, and read by
         * registerToNewTopics.
         */
        private var userFcmToken: String? = null

    }


    fun updateFcmToken(newToken: String) {
        logger.debug("$TAG: updateFcmToken: $newToken")
        userFcmToken = newToken
        coroutineScope.launch(Dispatchers.IO) {
            // Every Success emission from the stored topics flow sends one registration, and any
            // other emission is skipped.
            pushNotificationRepositoryProvider.get().getUserTopicsFromDB().collect { topics ->
                if (topics is Resource.Success) {
                    // Null or empty entries become "", so [null, "news"] is sent as ["", "news"],
                    // while an all-blank result such as ["", ""] is sent as an empty list.
                    val topicsWithFallback = ArrayList(topics.data).map {
                        if (it.isNullOrEmpty()) {
                            ""
                        } else {
                            it
                        }
                    }.takeIf { mapped ->
                        // Topics that are all blank are sent as an empty list
                        mapped.any { it.isNotBlank() }
                    } ?: emptyList<String>()
                    val fcmToken = newToken
                    // The returned flow is cold: collecting it is what sends the registration.
                    pushNotificationRepositoryProvider.get().registerToTopicsWithToken(
                        postTopicUrl,
                        TopicsWithToken(fcmToken, topicsWithFallback)
                    ).collect()
                }
            }
        }
    }

    fun registerToNewTopics(topics: List<String>) {
        // Returns early for an empty list or one like ["", " "], but a mixed list such as ["",
        // "news"] is sent and subscribed in full, blank entries included.
        if (topics.filter {
                it.isNotBlank()
            }.isEmpty()) return
        // Uses the cached token when there is one and otherwise fetches it, and both branches do
        // the same work.
        userFcmToken?.let { fcmToken ->
            sendTopicsWithTokenToApi(topics, fcmToken)
            topics.forEach { topic ->
                firebaseMessaging.subscribeToTopic(topic)
                    .addOnFailureListener {
                        // A failed subscription is only logged and does not stop the other topics
                        // or the backend post, which was already launched.
                        lannovikCrashlytics.logCustomErrorWithKeys(
                            it.message,
                            AppExceptions(
                                AppExceptions.AppExceptionsMessages.NOTIFICATION_TOPIC_REGISTER_ERROR.message
                            )
                        )

                    }
            }
        } ?: firebaseMessaging.token.addOnSuccessListener {
            sendTopicsWithTokenToApi(topics, it)
            topics.forEach { topic ->
                firebaseMessaging.subscribeToTopic(topic)
                    .addOnFailureListener {
                        lannovikCrashlytics.logCustomErrorWithKeys(
                            it.message,
                            AppExceptions(
                                AppExceptions.AppExceptionsMessages.NOTIFICATION_TOPIC_REGISTER_ERROR.message
                            )
                        )
                    }
            }
        }
    }

    /**
     * Subscribes with the messaging service only, without telling the backend.
     */
    fun subscribeToTopic(topic: String) {
        firebaseMessaging.subscribeToTopic(topic)
    }

    fun unsubscribeFromTopic(topic: String) {
        firebaseMessaging.unsubscribeFromTopic(topic)
    }

    /**
     * Records in AppDataStore whether the backend accepted the topics, and any emission that is
     * neither Success nor Error leaves the flag as it is.
     */
    private fun sendTopicsWithTokenToApi(topics: List<String>, fcmToken: String) {
        coroutineScope.launch(Dispatchers.IO) {
            pushNotificationRepositoryProvider.get().registerToTopicsWithToken(
                postTopicUrl,
                TopicsWithToken(fcmToken, topics)
            ).collect {
                if (it is Resource.Success) {
                    appDataStore.updateUserTopicsSaved(true)
                } else if (it is Resource.Error) {
                    appDataStore.updateUserTopicsSaved(false)
                }
            }
        }
    }


    /**
     * The caller gets the Task and must observe it to learn whether deletion finished.
     */
    fun deleteToken(): Task<Void> = firebaseMessaging.deleteToken()

    /**
     * Returns without waiting for the request. callback runs on each Success or Error emission,
     * once if the token fetch fails, or right away when signOutWithoutRequest is true, so callers
     * can rely on it to continue sign-out.
     */
    suspend fun clearTopics(
        signOutWithoutRequest: Boolean = false,
        callback: () -> Unit
    ) {
        if (!signOutWithoutRequest) {
            firebaseMessaging.token.addOnSuccessListener { firebaseToken ->
                coroutineScope.launch(Dispatchers.IO) {
                    pushNotificationRepositoryProvider.get().registerToTopicsWithToken(
                        postTopicUrl,
                        TopicsWithToken(firebaseToken!!, emptyList())
                    ).collect {
                        if (it is Resource.Success) {
                            logger.debug("$TAG: Clear topic success")
                            callback()
                        } else if (it is Resource.Error) {
                            logger.debug("$TAG: Clear topic failed")
                            callback()
                        }
                    }
                }
            }.addOnFailureListener {
                logger.debug("$TAG: Clear topic failed")
                callback()
            }
        } else {
            callback()
        }

    }


}
