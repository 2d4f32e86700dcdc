/*
 * Keeps a local table of the signed-in user's push topics in step with Firebase Cloud Messaging
 * subscriptions and with NotificationAppRegister. All members sit in a companion object that
 * shares one mutable appDatabase reference, which most methods replace on entry. Sign-in seeds six
 * baseline topics. The city, language, purchase-date and ticket updates change rows, adjust FCM
 * subscriptions directly, and mostly end by reading the full stored list back and passing it to
 * NotificationAppRegister.registerToNewTags. checkTagsValidity prunes or rewrites stale rows and
 * restores missing baseline types, and the sign-out paths empty the table before clearTopics runs
 * a callback that deletes the FCM token.
 */
package lannovik.lannovik.database.repository

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.AppDatabase
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.database.entities.UserPushTopics
import lannovik.lannovik.model.ticket.various.VariousTicket
import lannovik.lannovik.push.NotificationAppRegister
import lannovik.lannovik.push.TopicType
import lannovik.lannovik.push.utils.TopicsUtils
import lannovik.lannovik.repositories.UserRepository
import lannovik.lannovik.utils.forceLangUnsubList
import lannovik.lannovik.utils.getCurrentLanguage
import lannovik.lannovik.utils.language
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil

class PushTagsRepository {

    companion object {

        /**
         * Shared by every method. Each public method except checkTagsValidity assigns a fresh
         * instance here first, so checkTagsValidity works on whatever an earlier call left. When
         * it is null, every DAO call through ?. is skipped.
         */
        var appDatabase: AppDatabase? = null
        /**
         * These are the six types checkTagsValidity re-inserts when no stored row has that type.
         * It is the same set that insertTopicsAfterSignInAndRegister seeds.
         */
        private val defaultTopics = listOf(
            TopicType.ALL,
            TopicType.PLATFORM,
            TopicType.PLATFORM_WITH_VERSION,
            TopicType.LANG,
            TopicType.CITY,
            TopicType.GROUP_LEVEL_1
        )

        /**
         * Builds a new AppDatabase on each call and caches nothing; callers store the result in
         * appDatabase.
         */
        private fun initializeDB(context: Context): AppDatabase {
            return AppDatabase(context)
        }

        /**
         * Rebuilds the user's topic table from scratch after sign-in or registration, then
         * registers the resulting topic names.
         */
        fun insertTopicsAfterSignInAndRegister(context: Context) {
            appDatabase = initializeDB(context)

            // A null or empty cached phone ends the call before the table is touched, so earlier
            // rows survive. The database reference has already been reassigned above.
            val phone: String = UserCache.getInstance().getPhone(context) ?: return
            if (phone.isEmpty()) {
                return
            }

            // The whole table is wiped, not only this phone's rows, so the six rows below become
            // the entire stored set.
            appDatabase?.userPushTagsDao()?.clearUserTopicTable()

            val cityTag = CityConfig.getInstance(context).tagName

            // Builds one row per default topic type. For example, with current language "en", the
            // LANG row's topic is "lang-en".
            val topicsList =
                listOf(
                    UserPushTopics(
                        phone = phone,
                        topic = "all",
                        topicType = TopicType.ALL.type,
                    ),
                    UserPushTopics(
                        phone = phone,
                        topic = "android",
                        topicType = TopicType.PLATFORM.type
                    ),
                    UserPushTopics(
                        phone = phone,
                        topic = "android-" + TopicsUtils.generateTopicForApiVersion(),
                        topicType = TopicType.PLATFORM_WITH_VERSION.type,
                    ),
                    UserPushTopics(
                        phone = phone,
                        topic = "lang-" + getCurrentLanguage(),
                        topicType = TopicType.LANG.type
                    ),
                    UserPushTopics(
                        phone = phone,
                        topic = cityTag,
                        topicType = TopicType.CITY.type
                    ),
                    UserPushTopics(
                        phone = phone,
                        topic = TopicsUtils.generateGroupLevelTopic(phone),
                        topicType = TopicType.GROUP_LEVEL_1.type
                    )
                )
            appDatabase?.userPushTagsDao()?.insertListOfTopics(topicsList)

            // Only the topic strings go to registration. The same six names that were just stored
            // are sent in the same order.
            val topics =
                topicsList.map {
                    it.topic
                }
            NotificationAppRegister.registerToNewTags(context = context, topics)
        }

        /**
         * Returns null when no phone is cached, and otherwise the stored topic names for that
         * phone. If the DAO chain yields null, it returns an empty list instead.
         */
        fun getUserTopics(context: Context): List<String>? {
            val phone: String = UserCache.getInstance().getPhone(context) ?: return null
            if (phone.isEmpty()) {
                return null
            }

            appDatabase = initializeDB(context)

            return appDatabase?.userPushTagsDao()?.getUserTopics(phone)?.map { it.topic }
                ?: emptyList()
        }

        /**
         * Swaps the stored city topic: it unsubscribes the old one from FCM, rewrites the row,
         * subscribes the new one, then re-registers the full list.
         */
        fun updateCityTopic(context: Context, newCityTag: String) {
            appDatabase = initializeDB(context)

            // The old topic must be read before updateTopic overwrites the CITY row; afterwards
            // its name is no longer available.
            appDatabase?.userPushTagsDao()?.getCurrentCityTopic()?.let { oldTopic ->
                FirebaseMessaging.getInstance().unsubscribeFromTopic(oldTopic.topic)
            }

            appDatabase?.userPushTagsDao()?.apply {
                // The row's phone comes from UserRepository here, while the re-registration below
                // reads the phone from UserCache.
                val phone = UserRepository.getPhone(context)
                updateTopic(
                    newTopic = newCityTag,
                    phone = phone,
                    topicType = TopicType.CITY.type
                )
            }
            FirebaseMessaging.getInstance().subscribeToTopic(newCityTag)

            val phone: String? = UserCache.getInstance().getPhone(context)
            // Requires a cached phone; `!!` throws a NullPointerException if UserCache returns
            // null.
            appDatabase?.userPushTagsDao()?.getUserTopics(phone = phone!!)
                ?.map {
                    it.topic
                }?.let {
                    NotificationAppRegister.registerToNewTags(
                        context = context,
                        topics = it
                    )
                }
        }

        /**
         * Same sequence as updateCityTopic for the LANG row. The new topic is "lang-" plus the
         * given value, so "de" becomes "lang-de".
         */
        fun updateLanguageTopic(context: Context, newCurrentLanguageValue: String) {
            appDatabase = initializeDB(context)

            // Only the first stored LANG topic is unsubscribed from FCM.
            appDatabase?.userPushTagsDao()?.getTopicsByType(TopicType.LANG.type)?.let { oldTopics ->
                FirebaseMessaging.getInstance().unsubscribeFromTopic(oldTopics.first().topic)
            }

            // Requires a phone from UserRepository; `!!` throws otherwise.
            val phone = UserRepository.getPhone(context)!!
            val newUserLanguageTopic = UserPushTopics(
                phone = phone,
                topic = "lang-$newCurrentLanguageValue",
                topicType = TopicType.LANG.type
            )

            appDatabase?.userPushTagsDao()?.apply {
                updateTopic(
                    newTopic = newUserLanguageTopic.topic,
                    phone = phone,
                    topicType = TopicType.LANG.type
                )
            }
            FirebaseMessaging.getInstance().subscribeToTopic(newUserLanguageTopic.topic)

            appDatabase?.userPushTagsDao()?.getUserTopics(phone = phone)
                ?.map {
                    it.topic
                }?.let {
                    NotificationAppRegister.registerToNewTags(
                        context = context,
                        topics = it
                    )
                }
        }

        /**
         * Full teardown: every stored topic is unsubscribed from FCM, the table is emptied, and
         * clearTopics runs without force.
         */
        fun unsubscribeFromAllTopics(context: Context, callback: () -> Unit) {
            appDatabase = initializeDB(context)

            // The stored topics must be read before clearTopicTable runs; in the other order there
            // would be nothing left to unsubscribe.
            appDatabase?.userPushTagsDao()?.getUserTopics(
                phone = UserCache.getInstance().getPhone(context)
            )?.forEach {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(it.topic)
            }
            appDatabase?.userPushTagsDao()?.clearUserTopicTable()

            // The caller's callback runs first, then deleteToken. Both happen only when
            // clearTopics invokes its callback.
            NotificationAppRegister.clearTopics(
                context = context,
                force = false,
                callback = {
                    callback.invoke()
                    FirebaseMessaging.getInstance().deleteToken()
                }
            )
        }

        /**
         * Unlike unsubscribeFromAllTopics, this does not unsubscribe each FCM topic itself. The
         * flag only sets clearTopics' force. The token is deleted on success whatever the
         * flag's value.
         */
        fun signOutClearTopics(context: Context, deleteTokenAfterClearing : Boolean = false, callback: () -> Unit) {
            // Unlike unsubscribeFromAllTopics, the rows are dropped without being read first.
            appDatabase = initializeDB(context)

            appDatabase?.userPushTagsDao()?.clearUserTopicTable()

            NotificationAppRegister.clearTopics(
                context = context,
                force = deleteTokenAfterClearing,
                callback = {
                    callback.invoke()
                    FirebaseMessaging.getInstance().deleteToken()
                }
            )
        }

        /**
         * Maintains the date-based topics of one type, such as BUY_DATE or TRY_BUY_DATE. Stored
         * topics of that type that DateTimeUtil.isWithinThreeDays rejects are dropped, today's tag
         * is added when missing, and the caller's callback runs when the work is done.
         */
        fun updateBuyStatusTag(context: Context, topicType: TopicType, callback: () -> Unit) {
            appDatabase = initializeDB(context)
            val phone: String? = UserCache.getInstance().getPhone(context)
            val currentTagsUserAfterCheck =
                appDatabase?.userPushTagsDao()?.getTopicsByType(topicType.type)?.toMutableList()

            // An empty string from generateTodayDateTag means there is nothing to add, and every
            // branch below checks for it.
            val topicToAdd = TopicsUtils.generateTodayDateTag(topicType)

            // No stored rows of this type means there is nothing to expire, so the only possible
            // change is adding today's tag.
            if (currentTagsUserAfterCheck.isNullOrEmpty()) {
                if (topicToAdd.isNotEmpty()) {
                    appDatabase?.userPushTagsDao()?.apply {
                        insertUserTopic(
                            UserPushTopics(
                                phone = phone!!,
                                topic = topicToAdd,
                                topicType = topicType.type
                            )
                        )
                    }
                    FirebaseMessaging.getInstance().subscribeToTopic(topicToAdd)
                    // In this branch, the callback runs inside the let block after registration.
                    // If the DAO returns null, neither registration nor the callback happens.
                    appDatabase?.userPushTagsDao()?.getUserTopics(
                        phone = phone!!
                    )?.map {
                        it.topic
                    }?.let {
                        NotificationAppRegister.registerToNewTags(
                            context = context,
                            topics = it
                        )
                        callback.invoke()
                    }
                } else {
                    // Nothing to store and nothing stored, so the caller is released at once.
                    callback.invoke()
                }
            } else {
                // Goes true when anything is removed or added. It lets the call finish early
                // without re-registering when nothing happened.
                var tagsChanged = false

                // The filter has side effects: each rejected topic is unsubscribed and deleted
                // from the table as it is dropped. Example: stored [A, B] where only B passes
                // isWithinThreeDays gives [B], with A removed from FCM and from the database.
                val updatedCurrentTags =
                    currentTagsUserAfterCheck.filter { topic ->
                        if (!DateTimeUtil.isWithinThreeDays(topic.topic)) {
                            tagsChanged = true
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic.topic)
                            appDatabase?.userPushTagsDao()?.removeTopic(topic.topic)
                            false
                        } else {
                            true
                        }
                    }.toMutableList()

                // Adds today's tag only when it is non-empty and not already kept, so repeat calls
                // on the same day insert nothing. Continuing the example, if today's tag is B,
                // nothing is added, but tagsChanged is still true because of A.
                if (topicToAdd.isNotEmpty() && updatedCurrentTags.none { it.topic == topicToAdd }) {
                    updatedCurrentTags.apply {
                        add(
                            UserPushTopics(
                                phone = phone!!,
                                topic = topicToAdd,
                                topicType = topicType.type
                            )
                        )
                    }
                    appDatabase?.userPushTagsDao()?.apply {
                        insertUserTopic(
                            UserPushTopics(
                                phone = phone!!,
                                topic = topicToAdd,
                                topicType = topicType.type
                            )
                        )
                    }
                    tagsChanged = true
                    FirebaseMessaging.getInstance().subscribeToTopic(topicToAdd)
                }

                // Leaves early, skipping registration, when nothing changed or the kept list still
                // equals the stored one.
                if (!tagsChanged || updatedCurrentTags == currentTagsUserAfterCheck) {
                    callback.invoke()
                    return
                }

                // Re-reads the table instead of using updatedCurrentTags, so registration gets
                // every topic type for the phone, not only this one.
                appDatabase?.userPushTagsDao()?.getUserTopics(
                    phone = phone!!
                )?.map {
                    it.topic
                }?.let {
                    NotificationAppRegister.registerToNewTags(
                        context = context,
                        topics = it
                    )
                    callback.invoke()
                }
            }
        }

        /**
         * Sets the "one-time-ticket" and "periodical-ticket" topics from the purchased tickets. A
         * topic stays subscribed only while at least one ticket of its kind passes
         * isValidOrExpiringOrNoYetValid.
         */
        fun updateTicketsTags(context: Context, purchasedTickets: List<VariousTicket>) {
            appDatabase = initializeDB(context)

            val phone: String? = UserCache.getInstance().getPhone(context)
            // Requires a cached phone; `!!` throws before any ticket is looked at.
            val currentTagsUser =
                appDatabase?.userPushTagsDao()?.getUserTopics(phone = phone!!)
            // A working copy of the stored rows. It is edited alongside FCM and compared with the
            // stored list at the end to decide whether to re-register.
            val currentTagsUserAfterCheck = mutableListOf<UserPushTopics>()
            currentTagsUser?.let { currentTagsUserAfterCheck.addAll(it) }

            // With no tickets at all, both ticket topics are unsubscribed and their rows removed,
            // and the call returns without re-registering.
            if (purchasedTickets.isEmpty()) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("one-time-ticket")
                FirebaseMessaging.getInstance().unsubscribeFromTopic("periodical-ticket")
                appDatabase?.userPushTagsDao()?.removeTopic("one-time-ticket")
                appDatabase?.userPushTagsDao()?.removeTopic("periodical-ticket")

                // Collection.removeIf is only available from API 24 (N); below that, Kotlin's
                // removeAll with a predicate does the same filtering.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    currentTagsUserAfterCheck.removeIf {
                        it.topic == "periodical-ticket" || it.topic == "one-time-ticket"
                    }
                } else {
                    currentTagsUserAfterCheck.removeAll {
                        it.topic == "periodical-ticket" || it.topic == "one-time-ticket"
                    }
                }
                return
            } else {
                // A ticket counts as one kind by which field is non-null. A ticket with both
                // fields set falls into both lists.
                val purchasedTicketsUsed = purchasedTickets.filter { it.oneTimeTicket != null }
                val purchasedSubscriptions = purchasedTickets.filter { it.periodicalTicket != null }

                // Example: two one-time tickets that both fail isValidOrExpiringOrNoYetValid lead
                // here, so the topic is unsubscribed and dropped from the working copy.
                if (purchasedTicketsUsed.isEmpty() || purchasedTicketsUsed.none { it.isValidOrExpiringOrNoYetValid() }) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("one-time-ticket")
                    currentTagsUserAfterCheck.removeAll {
                        it.topic == "one-time-ticket"
                    }
                } else {
                    // Subscribing happens on every call while a ticket qualifies. The row is
                    // inserted only when the stored list lacks it.
                    FirebaseMessaging.getInstance().subscribeToTopic("one-time-ticket")

                    // `== false` also rejects a null stored list, so no row is inserted when the
                    // DAO returned nothing.
                    if (currentTagsUser?.map { it.topic }
                            ?.contains("one-time-ticket") == false) {
                        val newUserConnectorOnetimeTicket =
                            UserPushTopics(
                                phone = phone!!,
                                topic = "one-time-ticket",
                                topicType = TopicType.ONE_TIME_TICKET.type
                            )

                        currentTagsUserAfterCheck.add(newUserConnectorOnetimeTicket)
                        appDatabase?.userPushTagsDao()
                            ?.insertUserTopic(newUserConnectorOnetimeTicket)
                    }
                }

                // Same rule as the one-time block, applied to periodical tickets and their topic.
                if (purchasedSubscriptions.isEmpty() || purchasedSubscriptions.none { it.isValidOrExpiringOrNoYetValid() }) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("periodical-ticket")
                    currentTagsUserAfterCheck.removeAll {
                        it.topic == "periodical-ticket"
                    }
                } else {
                    FirebaseMessaging.getInstance().subscribeToTopic("periodical-ticket")
                    if (currentTagsUser?.map { it.topic }
                            ?.contains("periodical-ticket") == false) {
                        val newUserConnectorPeriodicalTicket =
                            UserPushTopics(
                                phone = phone!!,
                                topic = "periodical-ticket",
                                topicType = TopicType.PERIODICAL_TICKET.type
                            )

                        currentTagsUserAfterCheck.add(newUserConnectorPeriodicalTicket)
                        appDatabase?.userPushTagsDao()
                            ?.insertUserTopic(newUserConnectorPeriodicalTicket)
                    }
                }

                // Equal lists mean nothing was added or dropped, so registration is skipped. Any
                // insertion or removal above makes the lists differ.
                if (currentTagsUserAfterCheck == currentTagsUser) return
            }

            appDatabase?.userPushTagsDao()?.getUserTopics(
                phone = phone!!
            )?.map {
                it.topic
            }?.let {
                NotificationAppRegister.registerToNewTags(
                    context = context,
                    topics = it
                )
            }
        }

        /**
         * Reconciles stored rows with current state: ticket topics against the cached ticket
         * response, date topics against the three-day window, and platform-version and language
         * topics against their current values. It then restores missing default types and
         * re-registers if anything changed.
         */
        fun checkTagsValidity(context: Context) {
            val phone: String? = UserCache.getInstance().getPhone(context)
            val currentTagsUser =
                appDatabase?.userPushTagsDao()?.getUserTopics(phone = phone!!)
            // Reads the first cached ticket response; any null along the chain leaves
            // purchasedTickets null.
            val purchasedTickets = appDatabase?.ticketsDao()?.getTicketResponse()?.firstOrNull()?.ticketResponse?.purchasedTickets


            // Collects only rows kept unchanged. Rows that are removed or replaced are left out,
            // which is what makes the comparison near the end detect a change.
            val currentTagsUserAfterCheckList = mutableListOf<UserPushTopics>()

            currentTagsUser?.forEach {
                when (it.topicType) {
                    TopicType.ONE_TIME_TICKET.type -> {
                        // `?.isEmpty() != false` is true for both a null and an empty ticket list.
                        // For null, `null != false` is true, so the row is removed.
                        if (purchasedTickets?.isEmpty() != false) {
                            appDatabase?.userPushTagsDao()?.removeTopic(it.topic)
                        } else {
                            val purchasedTicketsCheck =
                                purchasedTickets.filter { purchasedTicket ->
                                    purchasedTicket.oneTimeTicket != null
                                }

                            if (purchasedTicketsCheck.isEmpty() || purchasedTicketsCheck.none { purchasedTickets ->
                                    purchasedTickets.isValidOrExpiringOrNoYetValid()
                                }) {
                                appDatabase?.userPushTagsDao()?.removeTopic(it.topic)
                            } else {
                                currentTagsUserAfterCheckList.add(it)
                            }
                        }
                    }

                    TopicType.PERIODICAL_TICKET.type -> {
                        if (purchasedTickets?.isEmpty() != false) {
                            appDatabase?.userPushTagsDao()?.removeTopic(it.topic)
                        } else {
                            val purchasedSubscriptionCheck =
                                purchasedTickets.filter { purchasedTicket ->
                                    purchasedTicket.periodicalTicket != null
                                }

                            if (purchasedSubscriptionCheck.isEmpty() || purchasedSubscriptionCheck.none { purchasedTickets ->
                                    purchasedTickets.isValidOrExpiringOrNoYetValid()
                                }) {
                                appDatabase?.userPushTagsDao()?.removeTopic(it.topic)
                            } else {
                                currentTagsUserAfterCheckList.add(it)
                            }
                        }
                    }

                    TopicType.BUY_DATE.type, TopicType.TRY_BUY_DATE.type -> {
                        if (!DateTimeUtil.isWithinThreeDays(it.topic)) {
                            appDatabase?.userPushTagsDao()?.removeTopic(it.topic)
                        } else {
                            currentTagsUserAfterCheckList.add(it)
                        }
                    }

                    // A stored version topic that no longer matches the current API-level topic is
                    // replaced, so the row is deleted and re-inserted rather than kept.
                    TopicType.PLATFORM_WITH_VERSION.type -> {
                        val apiTopic = "android-" + TopicsUtils.generateTopicForApiVersion()
                        if (it.topic != apiTopic) {
                            appDatabase?.userPushTagsDao()?.removeTopic(it.topic)
                            appDatabase?.userPushTagsDao()
                                ?.insertUserTopic(
                                    UserPushTopics(
                                        phone = phone!!,
                                        topic = apiTopic,
                                        topicType = TopicType.PLATFORM_WITH_VERSION.type
                                    )
                                )
                        } else {
                            currentTagsUserAfterCheckList.add(it)
                        }
                    }

                    TopicType.LANG.type -> {
                        // The language comes from the Compose current locale passed through
                        // language(), not from getCurrentLanguage as in the restore step below.
                        val langTopic = "lang-" + language(androidx.compose.ui.text.intl.Locale.current.language)
                        if (it.topic != langTopic) {
                            appDatabase?.userPushTagsDao()?.removeTopic(it.topic)
                            appDatabase?.userPushTagsDao()
                                ?.insertUserTopic(
                                    UserPushTopics(
                                        phone = phone!!,
                                        topic = langTopic,
                                        topicType = TopicType.LANG.type
                                    )
                                )
                        } else {
                            currentTagsUserAfterCheckList.add(it)
                        }
                    }

                    else -> {
                        currentTagsUserAfterCheckList.add(it)
                    }
                }
            }

            // Restore any default topic type missing from the stored topics
            if (currentTagsUser != null) {
                // Membership is checked against the list read at the start. Rows replaced above
                // keep their type, so they are not inserted a second time here.
                defaultTopics.forEach({
                    if (it.type !in currentTagsUser.map { userTopic ->
                            userTopic.topicType
                        }) {
                        when (it.type) {
                            TopicType.ALL.type -> appDatabase?.userPushTagsDao()
                                ?.insertUserTopic(
                                    UserPushTopics(
                                        phone = phone!!,
                                        topic = "all",
                                        topicType = TopicType.ALL.type
                                    )
                                )

                            TopicType.CITY.type -> appDatabase?.userPushTagsDao()
                                ?.insertUserTopic(
                                    UserPushTopics(
                                        phone = phone!!,
                                        topic = CityConfig.getInstance(context).tagName,
                                        topicType = TopicType.CITY.type
                                    )
                                )

                            TopicType.PLATFORM.type -> appDatabase?.userPushTagsDao()
                                ?.insertUserTopic(
                                    UserPushTopics(
                                        phone = phone!!,
                                        topic = "android",
                                        topicType = TopicType.PLATFORM.type
                                    )
                                )

                            TopicType.PLATFORM_WITH_VERSION.type -> appDatabase?.userPushTagsDao()
                                ?.insertUserTopic(
                                    UserPushTopics(
                                        phone = phone!!,
                                        topic = "android-" + TopicsUtils.generateTopicForApiVersion(),
                                        topicType = TopicType.PLATFORM_WITH_VERSION.type
                                    )
                                )

                            TopicType.LANG.type -> appDatabase?.userPushTagsDao()
                                ?.insertUserTopic(
                                    UserPushTopics(
                                        phone = phone!!,
                                        topic = "lang-" + getCurrentLanguage(),
                                        topicType = TopicType.LANG.type
                                    )
                                )

                            TopicType.GROUP_LEVEL_1.type -> appDatabase?.userPushTagsDao()
                                ?.insertUserTopic(
                                    UserPushTopics(
                                        phone = phone!!,
                                        topic = TopicsUtils.generateGroupLevelTopic(
                                            phoneNumber = phone
                                        ),
                                        topicType = TopicType.GROUP_LEVEL_1.type
                                    )
                                )
                        }
                    }
                })
            }

            // Registration is sent only when some row was removed or replaced. The table is
            // re-read so that inserts made above are included.
            if (currentTagsUserAfterCheckList != currentTagsUser) {
                val updatedTagsUser =
                    appDatabase?.userPushTagsDao()?.getUserTopics(
                        phone = phone!!,
                    )

                updatedTagsUser?.let {

                    NotificationAppRegister.registerToNewTags(
                        context = context,
                        topics = it.map { data ->
                            data.topic
                        }
                    )
                }
            }

            // Drop subscriptions to language topics other than the current one
            val allLanguageToUnsubscribe = forceLangUnsubList(language(androidx.compose.ui.text.intl.Locale.current.language))
            // Runs on every call, whether or not any rows changed, and works from the list that
            // forceLangUnsubList returns.
            val firebaseMessaging = FirebaseMessaging.getInstance()
            allLanguageToUnsubscribe.forEach { language ->
                firebaseMessaging.unsubscribeFromTopic("lang-$language")
            }
        }
    }
}
