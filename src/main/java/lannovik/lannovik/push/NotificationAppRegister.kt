/*
 * Keeps this device's push topics in step with Firebase Cloud Messaging and a backend topics
 * endpoint. On first use the singleton asks Firebase for the FCM token in the background and
 * builds the endpoint URL from a Remote Config value plus a fixed path. Until that token arrives,
 * userFcmToken stays null, so registerToNewTags fetches a token itself. Each registration posts
 * the token with a topic list through ApiConnector. pushUserTopicsWithToken records the outcome in
 * UserCache as the topics-saved flag, while clearTopics posts an empty list and runs its callback
 * on every outcome.
 */
package lannovik.lannovik.push

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import rx.schedulers.Schedulers
import lannovik.lannovik.analitics.AppCrashlytics
import lannovik.lannovik.api.ApiConnector
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.repository.PushTagsRepository
import lannovik.lannovik.model.TagsWithToken
import lannovik.lannovik.rx.DefaultObserver

object NotificationAppRegister {
    /**
     * Set by the init listener or by updateFcmToken, and null until one of them has run.
     */
    private var userFcmToken: String? = null
    private lateinit var postTopicUrl: String
    private const val POST_TOPICS_URL = "/users/topics"

    init {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            userFcmToken = token
        }

        // Built only once, so later changes to the Remote Config value do not reach this URL.
        postTopicUrl = "${FirebaseRemoteConfig.getInstance().getString("push_base_url")}$POST_TOPICS_URL"
    }

    fun updateFcmToken(context: Context, newToken: String) {
        userFcmToken = newToken

        // When the repository returns null, nothing is posted. Otherwise the stored topics are
        // re-sent under the new token, with no schedulers set and no update to the UserCache saved
        // flag.
        PushTagsRepository.getUserTopics(context)?.let { topics ->
            ApiConnector.getInstance(context)
                .registerToTagsWithToken(postTopicUrl, TagsWithToken(newToken, topics))
                .subscribe(object : DefaultObserver<Void>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
        }
    }

    fun registerToNewTags(context: Context, topics: List<String>) {
        val instance = FirebaseMessaging.getInstance()

        // With a cached token, the backend post and the Firebase subscriptions start at once.
        // Otherwise both wait for a fresh token.
        if (userFcmToken != null) {
            // The backend post and the per-topic Firebase subscriptions run independently, so a
            // failure in one does not stop the other.
            pushUserTopicsWithToken(context, topics, userFcmToken!!)

            topics.forEach { newTag ->
                instance.subscribeToTopic(newTag)
                    .addOnFailureListener { result ->
                        AppCrashlytics.logCustomErrorWithKeys(context, "Failed to register to topic $newTag with new userFcmToken")
                    }
            }
        } else {
            // The token fetched here is passed on but not stored in userFcmToken.
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    pushUserTopicsWithToken(context, topics, token)

                    topics.forEach { newTag ->
                        instance.subscribeToTopic(newTag)
                            .addOnFailureListener {
                                AppCrashlytics.logCustomErrorWithKeys(context, "Failed to register to topic $newTag with new token")
                            }
                    }
                }.addOnFailureListener {
                    AppCrashlytics.logCustomErrorWithKeys(context, "Update FCM token failure in registerToNewTags")
                }
        }
    }

    /**
     * Both subscribeOn and observeOn use the IO scheduler, so these callbacks and the UserCache
     * writes run off the main thread.
     */
    private fun pushUserTopicsWithToken(context: Context, topics: List<String>, token: String) {
        ApiConnector.getInstance(context)
            .registerToTagsWithToken(postTopicUrl, TagsWithToken(token, topics))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : DefaultObserver<Void>() {
                override fun onError(e: Throwable) {
                    super.onError(e)

                    UserCache.getInstance().apply {
                        updateUserTopicsSaved(context, false)
                    }
                }

                override fun onNext(v: Void?) {
                    super.onNext(v)

                    UserCache.getInstance().apply {
                        updateUserTopicsSaved(context, true)
                    }
                }
            })
    }

    /**
     * When force is true, the backend is skipped and the callback runs straight away on the
     * caller's thread. Otherwise the callback runs after the request succeeds or fails, or after
     * the token lookup fails.
     */
    fun clearTopics(context: Context, force: Boolean = false, callback: () -> Unit) {
        if (!force) {
            // Posts the current token with an empty topic list. Firebase topic subscriptions are
            // not changed here.
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    ApiConnector.getInstance(context)
                        .registerToTagsWithToken(postTopicUrl, TagsWithToken(token, emptyList()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(object : DefaultObserver<Void>() {
                            override fun onNext(v: Void?) {
                                super.onNext(v)
                                callback()
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                callback()
                            }
                        })
                }.addOnFailureListener { result ->
                    callback()
                }
        } else {
            callback()
        }
    }
}
