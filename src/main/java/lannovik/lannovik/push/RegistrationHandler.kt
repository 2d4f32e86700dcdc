/*
 * Registers this device's FCM token with a set of push tags on the server. register and
 * registerWithTags rebuild defaultList, then wait for the current token and store it in fcmToken.
 * getUserPushes then adds the stored user topics and hands the combined tags to registerToTags,
 * which sends them through ApiConnector. The two fields live on the object and are shared by every
 * call. The token must be stored before getUserPushes runs, and defaultList is read only when the
 * topics arrive, so a later register call can change the tags that an earlier one sends.
 */
package lannovik.lannovik.push

import android.content.Context
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import lannovik.lannovik.api.ApiConnector
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.database.repository.PushTagsRepository
import lannovik.lannovik.model.TagsWithToken
import lannovik.lannovik.repositories.UserRepository
import lannovik.lannovik.rx.DefaultObserver

/**
 * Shared state: each register call replaces defaultList with a fresh set of default
 * tags.
 */
object RegistrationHandler {

    internal var fcmToken: String? = null

    internal var defaultList = mutableListOf<String>()

    fun register(context: Context){
        // Clearing first keeps tags from an earlier call from piling up.
        defaultList.clear()

        defaultList.addAll(arrayOf(UserRepository.getPhone(context),
                UserRepository.getUdid(context),
                CityConfig.getInstance(context).city?.cityTagName ?: "",
                "ALL",
                "android"
        ))

        // getUserPushes runs only after the token is stored, because registerToTags reads
        // fcmToken. If fetching the token fails, nothing is registered.
        UserRepository.getCurrentToken().addOnSuccessListener {
            fcmToken = it
            getUserPushes(context)
        }

    }

    fun registerWithTags(context: Context, tags: List<String>){
        defaultList.clear()

        defaultList.addAll(arrayOf(UserRepository.getPhone(context),
                UserRepository.getUdid(context),
                CityConfig.getInstance(context).city?.cityTagName ?: "",
                "ALL",
                "android"
        ))

        // The caller's tags go after the defaults, and any duplicates are kept.
        defaultList.addAll(tags)

        UserRepository.getCurrentToken().addOnSuccessListener {
            fcmToken = it
            getUserPushes(context)
        }

    }

    /**
     * This only fetches and stores the token and hands it to the callback. No request is made
     * here.
     */
    fun unregisterUser(callback: (String) -> Unit){
        UserRepository.getCurrentToken().addOnSuccessListener {
            fcmToken = it
            callback.invoke(it)
        }

    }

    internal fun getUserPushes(context: Context){
        // Observable.just takes a value that is already computed, so getUserTopics runs on the
        // calling thread, and anything it throws surfaces here rather than in onError.
        CompositeSubscription().add(
                Observable.just(PushTagsRepository.getUserTopics(context))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : DefaultObserver<List<String>>(){
                            override fun onNext(o: List<String>) {
                                super.onNext(o)
                                // The default tags (with the caller's) are sent beside the stored user tags.
                                registerToTags(context, defaultList + o)
                            }

                            // Falls back to the default tags when the user's tags can't be read
                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                registerToTags(context, defaultList)
                            }
                        })
        )
    }

    /**
     * If there is no token yet, this returns without sending anything. The subscription is not
     * kept, so the request cannot be cancelled from here.
     */
    internal fun registerToTags(context: Context, tags: List<String>){
        fcmToken?.let { token ->
            ApiConnector.getInstance(context)
                .registerToTagsWithToken(TagsWithToken(token, tags))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : DefaultObserver<Void?>() {
                    // Errors go only to DefaultObserver's handling, and there is no retry or
                    // fallback.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }
                })
        }

    }
}
