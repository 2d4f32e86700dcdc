/*
 * Keeps the phone's push topic rows and the notification register in step, and wraps the push
 * host's notification endpoints as flows. Each topic method launches its work on the injected IO
 * scope and returns at once. That work reads the phone from appDataStore, changes rows through
 * pushNotificationDao, and subscribes or unsubscribes each changed topic; most of these methods
 * then call updateTopicsInApiAfterLocalChange to re-send the whole stored list. Most request
 * methods open a callbackFlow, send Loading, collect an inner flow into it and stay open with
 * awaitClose. The file-wide suppression covers the collector casts.
 */
@file:Suppress("UNCHECKED_CAST")

package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import androidx.compose.ui.text.intl.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.slf4j.LoggerFactory
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.services.NotificationApi
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.PushNotificationDao
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.database.entity.UserPushTopicEntity
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.TopicsWithToken
import lannovik.lannovik.aaaredesign.domain.model.body.ReadNotificationBody
import lannovik.lannovik.aaaredesign.domain.model.tickets.UserActiveTicketsResponse
import lannovik.lannovik.aaaredesign.domain.repository.PushNotificationRepository
import lannovik.lannovik.aaaredesign.utils.notifications.NotificationApplicationRegister
import lannovik.lannovik.aaaredesign.utils.notifications.TopicType
import lannovik.lannovik.aaaredesign.utils.notifications.TopicsUtils
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate
import lannovik.lannovik.utils.getCurrentLanguage
import lannovik.lannovik.utils.forceLangUnsubList
import lannovik.lannovik.utils.language
import lannovik.lannovik.aaaredesign.api.toResultFlow
import lannovik.lannovik.aaaredesign.data.database.entity.UnreadNotificationsEntity
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.NotificationData

/**
 * Work launched in ioCoroutineScope outlives the suspend call that started it, so callers of the
 * topic methods cannot rely on the rows being written when the call returns.
 */
class PushNotificationRepositoryImpl(
    private val context: Context,
    internal val appDataStore: AppDataStore,
    internal val notificationService: NotificationApi,
    internal val pushNotificationDao: PushNotificationDao,
    @IoCoroutineScope private val ioCoroutineScope: CoroutineScope,
    private val cityManager: CityManager,
    internal val notificationApplicationRegister: NotificationApplicationRegister,
    private val ticketsDao: TicketsDao,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val remoteConfigManager: RemoteConfigManager,
    private val userDao: UserDao,
) : PushNotificationRepository {

    /**
     * Lists the six topic types that checkTagsValidity recreates when no stored row has them;
     * insertTopicsAfterSignInAndRegister writes one row for each of the same six types.
     */
    private val defaultTopics: List<TopicType> = listOf(
        TopicType.ALL,
        TopicType.PLATFORM,
        TopicType.PLATFORM_WITH_VERSION,
        TopicType.LANG,
        TopicType.CITY,
        TopicType.GROUP_LEVEL_1
    )

    /**
     * Fire-and-forget: the suspend call returns as soon as the job is launched.
     */
    override suspend fun insertTopicsAfterSignInAndRegister() {
        ioCoroutineScope.launch {

            val phone = appDataStore.userPhone()
            // With no stored phone, nothing is inserted or registered, because every row is keyed
            // by the phone.
            if (!phone.isNullOrEmpty()) {
                val localCity: CityConfigEntity? = cityManager.currentCity.value
                // With no current city, the CITY row is still written, with an empty tag.
                val cityTag = localCity?.pushNotificationTag ?: ""

                val userTopicsList = mutableListOf<UserPushTopicEntity>()
                userTopicsList.add(
                    UserPushTopicEntity(phone, "all", TopicType.ALL.type)
                )
                userTopicsList.add(
                    UserPushTopicEntity(phone, "android", TopicType.PLATFORM.type)
                )
                userTopicsList.add(
                    UserPushTopicEntity(
                        phone,
                        "android-${TopicsUtils.generateTopicForApiVersion()}",
                        TopicType.PLATFORM_WITH_VERSION.type
                    )
                )
                userTopicsList.add(
                    UserPushTopicEntity(phone, "lang-${getCurrentLanguage()}", TopicType.LANG.type)
                )
                userTopicsList.add(
                    UserPushTopicEntity(phone, cityTag, TopicType.CITY.type)
                )

                userTopicsList.add(
                    UserPushTopicEntity(phone, TopicsUtils.generateGroupLevelTopic(phone), TopicType.GROUP_LEVEL_1.type)
                )

                // Rows are stored before registering, so a later checkTagsValidity or
                // updateTopicsInApiAfterLocalChange sees the same six topics.
                pushNotificationDao.insertUserTopicsList(userTopicsList)
                notificationApplicationRegister.registerToNewTopics(userTopicsList.map { it.topic })
            }
        }
    }

    override suspend fun updateCityTopic(newCityTag: String) {
        ioCoroutineScope.launch {
            val phone = appDataStore.userPhone()
            val localTopic = pushNotificationDao.getCurrentCityTopic()
            // When no CITY row is stored, localTopic is null, so any new tag differs; nothing is
            // unsubscribed and the new tag is written and subscribed.
            if (newCityTag != localTopic?.topic) {
                localTopic?.let {
                    notificationApplicationRegister.unsubscribeFromTopic(it.topic)
                }
                pushNotificationDao.updateTopic(newCityTag, phone, TopicType.CITY.type)
                notificationApplicationRegister.subscribeToTopic(newCityTag)
                updateTopicsInApiAfterLocalChange()
            }
        }
    }

    override suspend fun updateLanguageTopic(languageTag: String) {
        ioCoroutineScope.launch {
            val phone = appDataStore.userPhone()
            val localTopics = pushNotificationDao.getTopicsByType(TopicType.LANG.type)

            if (!localTopics.isNullOrEmpty()) {
                // Nothing to change when every stored language topic already matches
                val matchingTopic = localTopics.all { it.topic == "lang-$languageTag" }
                if (matchingTopic) {
                    return@launch
                }
            }

            // Only the first stored LANG topic is unsubscribed, even when several rows are stored.
            if (!localTopics.isNullOrEmpty()) {
                notificationApplicationRegister.unsubscribeFromTopic(localTopics.first().topic)
            }

            // The entity is built only to form the topic string, and updateTopic receives that
            // string with the phone and LANG type. For example, languageTag "de" gives "lang-de".
            UserPushTopicEntity(phone, "lang-$languageTag", TopicType.LANG.type).let {
                pushNotificationDao.updateTopic(it.topic, phone, TopicType.LANG.type)
                notificationApplicationRegister.subscribeToTopic(it.topic)
                updateTopicsInApiAfterLocalChange()
            }
        }
    }

    /**
     * Launches its own job, so callers inside another launched job do not wait for the
     * registration to finish. An empty or null stored list is not sent.
     */
    internal suspend fun updateTopicsInApiAfterLocalChange() {
        ioCoroutineScope.launch {
            val phone: String = appDataStore.userPhone()
            val localTopics = pushNotificationDao.getUserTopics(phone)
            if (!localTopics.isNullOrEmpty()) {
                notificationApplicationRegister.registerToNewTopics(localTopics.map { it.topic })
            }
        }
    }

    /**
     * Unsubscribes each stored topic one by one, then clears the table. Unlike signOutClearTopics,
     * clearTopics always gets signOutWithoutRequest = false.
     */
    suspend fun unsubscribeFromAllTopics(callback: () -> Unit) {
        ioCoroutineScope.launch {
            val phone: String = appDataStore.userPhone()
            val localTopics = pushNotificationDao.getUserTopics(phone)
            localTopics?.forEach {
                notificationApplicationRegister.unsubscribeFromTopic(it.topic)
            }
            pushNotificationDao.clearUserTopicTable()
            // The wrapped callback runs the caller's callback first and deleteToken second,
            // whenever clearTopics invokes it.
            notificationApplicationRegister.clearTopics(
                signOutWithoutRequest = false,
                callback = {
                    callback()
                    notificationApplicationRegister.deleteToken()
                }
            )
        }
    }

    /**
     * Clears the table without unsubscribing topics individually, and leaves that to clearTopics
     * with the given flag.
     */
    suspend fun signOutClearTopics(
        signOutWithoutRequest: Boolean = false,
        callback: () -> Unit
    ) {
        ioCoroutineScope.launch {
            pushNotificationDao.clearUserTopicTable()
            notificationApplicationRegister.clearTopics(
                signOutWithoutRequest = signOutWithoutRequest,
                callback = {
                    callback()
                    notificationApplicationRegister.deleteToken()
                }
            )
        }
    }

    /**
     * Keeps date topics of one type to those within three days and adds today's tag. The callback
     * runs on every path, after the rows have changed.
     */
    suspend fun updateBuyStatusTag(
        topicType: TopicType,
        callback: () -> Unit
    ) {
        ioCoroutineScope.launch {
            val phone = appDataStore.userPhone()
            val localTopics = pushNotificationDao.getTopicsByType(topicType.type)
            val todayDateTopic = TopicsUtils.generateTodayDateTag(topicType)
            if (localTopics.isNullOrEmpty()) {
                // An empty todayDateTopic means no new tag is made, and the callback runs with
                // nothing changed.
                if (todayDateTopic.isNotEmpty()) {
                    UserPushTopicEntity(
                        phone,
                        todayDateTopic,
                        topicType.type
                    ).let {
                        pushNotificationDao.insertUserTopic(it)
                        notificationApplicationRegister.subscribeToTopic(it.topic)
                        updateTopicsInApiAfterLocalChange()
                        callback()
                    }
                } else {
                    callback()
                }
            } else {
                val validTags: MutableList<UserPushTopicEntity> = mutableListOf()
                localTopics.forEach {
                    // Each stale tag is unsubscribed and deleted. The ones kept are the same
                    // instances read from the DAO, which lets the later list comparison detect "no
                    // change".
                    if (!DateTimeUtil.isWithinThreeDays(it.topic)) {
                        notificationApplicationRegister.unsubscribeFromTopic(it.topic)
                        pushNotificationDao.removeTopic(it.topic)
                    } else {
                        validTags.add(it)
                    }
                }
                val todayTagExist = validTags.find { it.topic == todayDateTopic } != null
                if (!todayTagExist && todayDateTopic.isNotEmpty()) {
                    UserPushTopicEntity(
                        phone,
                        todayDateTopic,
                        topicType.type
                    ).let {
                        validTags.add(it)
                        pushNotificationDao.insertUserTopic(it)
                        notificationApplicationRegister.subscribeToTopic(it.topic)
                    }
                }
                // Example: stored [old, recent] with today missing gives validTags [recent,
                // today], which differs, so the API is updated. Stored [today] gives [today],
                // which is equal, so the update is skipped.
                if (validTags == localTopics) {
                    callback()
                } else {
                    updateTopicsInApiAfterLocalChange()
                    callback()
                }
            }
        }
    }

    /**
     * Hands the response to updateTicketsTagsBody inside a launched job and returns without
     * waiting.
     */
    suspend fun updateTicketsTags(
        purchasedTickets: UserActiveTicketsResponse
    ) {
        ioCoroutineScope.launch {
            updateTicketsTagsBody(
                purchasedTickets
            )
        }
    }

    /**
     * Goes through each stored topic, drops those no longer backed by tickets, dates, app version
     * or locale, and adds back any default type with no row. The API is re-sent only if the kept
     * list differs.
     */
    override suspend fun checkTagsValidity() {
        ioCoroutineScope.launch {

            val phone = appDataStore.userPhone()
            val localTopics = pushNotificationDao.getUserTopics(phone)
            val localTickets = ticketsDao.getAllVariousTickets()

            val validTopics: MutableList<UserPushTopicEntity> = mutableListOf()

            localTopics?.forEach { localTopic ->
                when (localTopic.topicType) {
                    TopicType.ONE_TIME_TICKET.type -> {
                        // With no tickets at all, the one-time topic cannot be backed and is
                        // removed.
                        if (localTickets.isEmpty()) {
                            notificationApplicationRegister.unsubscribeFromTopic(localTopic.topic)
                            pushNotificationDao.removeTopic(localTopic.topic)
                        } else {
                            val oneTimeTickets =
                                localTickets.filter { it.oneTimeTicket != null }
                            if (oneTimeTickets.isEmpty()) {
                                notificationApplicationRegister.unsubscribeFromTopic(localTopic.topic)
                                pushNotificationDao.removeTopic(localTopic.topic)
                            } else {
                                // The topic stays if at least one one-time ticket has a non-null
                                // validTill that passes isValidDate.
                                var isValid = false
                                oneTimeTickets.forEach {
                                    val date = it.validTill
                                    if (date != null && date.isValidDate()) {
                                        isValid = true
                                    }
                                }
                                if (isValid) {
                                    validTopics.add(localTopic)
                                } else {
                                    notificationApplicationRegister.unsubscribeFromTopic(localTopic.topic)
                                    pushNotificationDao.removeTopic(localTopic.topic)
                                }
                            }
                        }
                    }

                    // Same rule as the one-time case, applied to tickets with a periodicalTicket.
                    TopicType.PERIODICAL_TICKET.type -> {
                        if (localTickets.isEmpty()) {
                            notificationApplicationRegister.unsubscribeFromTopic(localTopic.topic)
                            pushNotificationDao.removeTopic(localTopic.topic)
                        } else {
                            val periodicTickets =
                                localTickets.filter { it.periodicalTicket != null }
                            if (periodicTickets.isEmpty()) {
                                notificationApplicationRegister.unsubscribeFromTopic(localTopic.topic)
                                pushNotificationDao.removeTopic(localTopic.topic)
                            } else {
                                var isValid = false
                                periodicTickets.forEach {
                                    val date = it.validTill
                                    if (date != null && date.isValidDate()) {
                                        isValid = true
                                    }
                                }
                                if (isValid) {
                                    validTopics.add(localTopic)
                                } else {
                                    notificationApplicationRegister.unsubscribeFromTopic(localTopic.topic)
                                    pushNotificationDao.removeTopic(localTopic.topic)
                                }
                            }
                        }
                    }

                    // Date-based purchase topics stay only while isWithinThreeDays accepts their
                    // topic string.
                    TopicType.BUY_DATE.type, TopicType.TRY_BUY_DATE.type -> {
                        val topic = localTopic.topic
                        if (DateTimeUtil.isWithinThreeDays(topic)) {
                            validTopics.add(localTopic)
                        } else {
                            notificationApplicationRegister.unsubscribeFromTopic(topic)
                            pushNotificationDao.removeTopic(topic)
                        }
                    }

                    // After an OS version change, the old "android-…" topic no longer matches and
                    // is replaced through the defaults pass below.
                    TopicType.PLATFORM_WITH_VERSION.type -> {
                        val currentVersionTag =
                            "android-${TopicsUtils.generateTopicForApiVersion()}"
                        if (localTopic.topic == currentVersionTag) {
                            validTopics.add(localTopic)
                        } else {
                            notificationApplicationRegister.unsubscribeFromTopic(localTopic.topic)
                            pushNotificationDao.removeTopic(localTopic.topic)
                        }
                    }

                    TopicType.LANG.type -> {
                        // The current tag is built from Locale.current.language passed through
                        // language(), not from getCurrentLanguage() as used at sign-in.
                        val currentLang =
                            "lang-${language(Locale.current.language)}"
                        if (localTopic.topic == currentLang) {
                            validTopics.add(localTopic)
                        } else {
                            notificationApplicationRegister.unsubscribeFromTopic(localTopic.topic)
                            pushNotificationDao.removeTopic(localTopic.topic)
                        }
                    }

                    else -> {
                        // Other types, such as ALL, PLATFORM, CITY and GROUP_LEVEL_1, are kept
                        // without checks.
                        validTopics.add(localTopic)
                    }
                }
            }

            // Defaults are restored only when the DAO returned a list. A non-null empty list gets
            // all six default rows.
            localTopics?.let { topics ->
                val defaultTopicsNotContainedInLocal =
                    defaultTopics.filterNot { topics.map { it.topicType }.contains(it.type) }
                defaultTopicsNotContainedInLocal.forEach { defaultTopic ->
                    when (defaultTopic.type) {
                        TopicType.ALL.type -> {
                            pushNotificationDao.insertUserTopic(
                                UserPushTopicEntity(
                                    phone,
                                    "all",
                                    TopicType.ALL.type
                                )
                            )
                            validTopics.add(
                                UserPushTopicEntity(phone, "all", TopicType.ALL.type)
                            )
                        }

                        TopicType.CITY.type -> {
                            val localCity: CityConfigEntity? = cityManager.currentCity.value
                            val cityTag = localCity?.pushNotificationTag ?: ""
                            pushNotificationDao.insertUserTopic(
                                UserPushTopicEntity(phone, cityTag, TopicType.CITY.type)
                            )
                            validTopics.add(
                                UserPushTopicEntity(phone, cityTag, TopicType.CITY.type)
                            )
                        }

                        TopicType.PLATFORM.type -> {
                            pushNotificationDao.insertUserTopic(
                                UserPushTopicEntity(phone, "android", TopicType.PLATFORM.type)
                            )
                            validTopics.add(
                                UserPushTopicEntity(phone, "android", TopicType.PLATFORM.type)
                            )
                        }

                        TopicType.PLATFORM_WITH_VERSION.type -> {
                            pushNotificationDao.insertUserTopic(
                                UserPushTopicEntity(
                                    phone,
                                    "android-${TopicsUtils.generateTopicForApiVersion()}",
                                    TopicType.PLATFORM_WITH_VERSION.type
                                )
                            )
                            validTopics.add(
                                UserPushTopicEntity(
                                    phone,
                                    "android-${TopicsUtils.generateTopicForApiVersion()}",
                                    TopicType.PLATFORM_WITH_VERSION.type
                                )
                            )
                        }

                        TopicType.LANG.type -> {
                            pushNotificationDao.insertUserTopic(
                                UserPushTopicEntity(
                                    phone,
                                    "lang-${language(Locale.current.language)}",
                                    TopicType.LANG.type
                                )
                            )
                            validTopics.add(
                                UserPushTopicEntity(
                                    phone,
                                    "lang-${language(Locale.current.language)}",
                                    TopicType.LANG.type
                                )
                            )
                        }

                        TopicType.GROUP_LEVEL_1.type -> {
                            pushNotificationDao.insertUserTopic(
                                UserPushTopicEntity(
                                    phone,
                                    TopicsUtils.generateGroupLevelTopic(phone),
                                    TopicType.GROUP_LEVEL_1.type
                                )
                            )
                            validTopics.add(
                                UserPushTopicEntity(
                                    phone,
                                    TopicsUtils.generateGroupLevelTopic(phone),
                                    TopicType.GROUP_LEVEL_1.type
                                )
                            )
                        }
                    }
                }
            }

            // If localTopics is null, validTopics is an empty list and is not equal to null, so
            // the re-send still runs; it then finds nothing stored and sends nothing.
            if (validTopics != localTopics) {
                updateTopicsInApiAfterLocalChange()
            }

            // After validation, each language returned by forceLangUnsubList is unsubscribed as
            // "lang-<code>", whether or not it was stored.
            val forceUnsubLangs =
                forceLangUnsubList(language(Locale.current.language))
            forceUnsubLangs.forEach {
                notificationApplicationRegister.unsubscribeFromTopic("lang-$it")
            }
        }
    }

    override suspend fun getUserTopicsFromDB(): Flow<Resource<List<String>>> {
        return flow<Resource<List<String>>> {
            val phone = appDataStore.userPhone()
            // An empty phone yields an empty list instead of querying by an empty key.
            if (phone.isEmpty()) {
                emit(Resource.Success(listOf()))
                return@flow
            }
            val localTopics = pushNotificationDao.getUserTopics(phone)
            emit(Resource.Success(localTopics?.map { it.topic } ?: listOf()))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Sends Loading, then passes every result of registerToTopicsFlow through
     * TopicRegistrationCollector, which holds this producer scope.
     */
    override suspend fun registerToTopicsWithToken(
        url: String,
        topicsWithToken: TopicsWithToken
    ): Flow<Resource<Void?>> {
        return callbackFlow {
            trySend(Resource.Loading)

            registerToTopicsFlow(
                context = context,
                type = LogErrorType.BASE,
                lannovikCrashlytics = lannovikCrashlytics,
                logger = LoggerFactory.getLogger(Any::class.java),
                url = url,
                topicsWithToken = topicsWithToken
            ).flowOn(Dispatchers.IO)
                .collect(
                    TopicRegistrationCollector(this) as FlowCollector<Resource<*>>
                )

            // callbackFlow throws IllegalStateException if its block ends without awaitClose. This
            // keeps the channel open until it is closed or the consumer cancels.
            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun userNotificationList(): Flow<Resource<BaseResponse<List<NotificationData>>>> {

        return callbackFlow {

            trySend(Resource.Loading)

            // Builds the list URL as the remote-config base plus "/notifications", then forwards
            // each result with trySend, which does not suspend.
            val url = "${remoteConfigManager.getPushTopicsUrl()}/notifications"

            toResultFlow(
                context = context,
                logErrorType = LogErrorType.BASE,
                lannovikCrashlytics = lannovikCrashlytics,
                logger = LoggerFactory.getLogger(Any::class.java),
            ) {
                notificationService.userNotificationsList(url)
            }.flowOn(Dispatchers.IO)
                .collect { result -> trySend(result) }

            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun notificationDetails(notificationId: Int): Flow<Resource<NotificationData?>> {

        return callbackFlow {

            trySend(Resource.Loading)

            // Example: notificationId 42 gives "<base>/notifications/42".
            val url = "${remoteConfigManager.getPushTopicsUrl()}$NOTIFICATION_DETAILS$notificationId"

            // The inner flow's values are handed to NotificationDetailsCollector bound to this
            // scope. The cast lets the generic collector accept Resource<Any?>.
            flow<Resource<Any?>> {
                emitNotificationDetails(
                    repository = this@PushNotificationRepositoryImpl,
                    context = context,
                    logErrorType = LogErrorType.BASE,
                    lannovikCrashlytics = lannovikCrashlytics,
                    logger = LoggerFactory.getLogger(Any::class.java),
                    baseUrl = url,
                )
            }.flowOn(Dispatchers.IO)
                .collect(
                    NotificationDetailsCollector<Any>(this) as FlowCollector<Resource<Any?>>
                )

            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The JSON URL comes from the caller, not from remote config. The emitted items go through
     * NotificationDetailsFromJsonCollector.
     */
    override suspend fun notificationDetailsFromJson(jsonUrl: String): Flow<Resource<List<NotificationBase>>> {
        return callbackFlow {

            trySend(Resource.Loading)

            flow {
                emitNotificationDetailsFromJson(
                    context = context,
                    logErrorType = LogErrorType.BASE,
                    lannovikCrashlytics = lannovikCrashlytics,
                    logger = LoggerFactory.getLogger(Any::class.java),
                    repository = this@PushNotificationRepositoryImpl,
                    jsonUrl = jsonUrl,
                )
            }.flowOn(Dispatchers.IO)
                .collect(
                    NotificationDetailsFromJsonCollector(this) as FlowCollector<Resource<Any?>>
                )

            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun markNotificationAsRead(templateId: Int): Flow<Any> {
        return callbackFlow {

            trySend(Resource.Loading)

            val url = "${remoteConfigManager.getPushTopicsUrl()}$MARK_AS_READ_REQUEST"
            // The body pairs the template id with the stored phone, held here in card.
            val card = appDataStore.userPhone()
            val body = ReadNotificationBody(templateId, card)

            flow {
                markNotificationAsRead(
                    context = context,
                    logErrorType = LogErrorType.BASE,
                    lannovikCrashlytics = lannovikCrashlytics,
                    logger = LoggerFactory.getLogger(Any::class.java),
                    impl = this@PushNotificationRepositoryImpl,
                    baseUrl = url,
                    requestBody = body
                )
            }.flowOn(Dispatchers.IO)
                .collect(
                    MarkNotificationAsReadCollector(this) as FlowCollector<Resource<Any?>>
                )

            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun deleteNotification(templateId: Int): Flow<Any> {
        return callbackFlow {

            trySend(Resource.Loading)

            // Example: templateId 7 turns "/notifications/{TemplateId}/remove" into
            // "<base>/notifications/7/remove".
            val url = "${remoteConfigManager.getPushTopicsUrl()}${
                NOTIFICATION_DELETE.replace(
                    "{TemplateId}",
                    templateId.toString()
                )
            }"

            flow {
                collectDeleteNotificationResult(
                    context = context,
                    logErrorType = LogErrorType.BASE,
                    lannovikCrashlytics = lannovikCrashlytics,
                    logger = LoggerFactory.getLogger(Any::class.java),
                    repository = this@PushNotificationRepositoryImpl,
                    baseUrl = url,
                )
            }.flowOn(Dispatchers.IO)
                .collect(
                    DeleteNotificationCollector(this) as FlowCollector<Resource<Any?>>
                )

            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun updateUnreadNotificationCount(
        withApiCall: Boolean,
        count: Int?
    ): Flow<Resource<Int?>> {
        // Unlike the other request flows, this one sends no Loading; the body sends the results
        // and holds the channel with its own awaitClose.
        return callbackFlow {

            updateUnreadNotificationCountBody(
                withApiCall = withApiCall,
                count = count
            )

        }.flowOn(Dispatchers.IO)
    }

    // With withApiCall the count comes from the push host (GET /notifications/count), otherwise it is
    // the given one; it is stored for the current phone and sent as Success.
    private suspend fun ProducerScope<Resource<Int?>>.updateUnreadNotificationCountBody(
        withApiCall: Boolean,
        count: Int?
    ) {
        val phone = appDataStore.userPhone()
        if (withApiCall) {
            toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics) {
                notificationService.getUnreadNotificationCount("${remoteConfigManager.getPushTopicsUrl()}$NOTIFICATION_COUNT")
            }.collect { result ->
                if (result is Resource.Success) {
                    // A missing count from the API is stored as 0 but sent as null. An Error is
                    // forwarded and nothing is stored. Other resource states are ignored.
                    val apiCount = result.data?.data
                    userDao.updateUserUnreadNotificationCount(UnreadNotificationsEntity(phone, apiCount ?: 0))
                    trySend(Resource.Success(apiCount))
                } else if (result is Resource.Error) trySend(result)
            }
        } else {
            // As above, null is stored as 0 and sent unchanged.
            userDao.updateUserUnreadNotificationCount(UnreadNotificationsEntity(phone, count ?: 0))
            trySend(Resource.Success(count))
        }
        awaitClose()
    }

    /**
     * Synchronous read. runBlocking blocks the calling thread until the phone is read, and the DAO
     * query then runs on that same thread. A missing count returns 0.
     */
    override fun getUserUnreadCount(): Int {

        val cardNumber = runBlocking {
            appDataStore.userPhone()
        }

        return userDao.getUserUnreadNotificationCount(cardNumber) ?: 0
    }

    /**
     * Paths appended to the push topics base URL. NOTIFICATION_DELETE holds a {TemplateId}
     * placeholder that deleteNotification replaces with the id.
     */
    companion object {
        const val NOTIFICATION_LIST = "/notifications"
        const val MARK_AS_READ_REQUEST = "/notifications/read"
        const val NOTIFICATION_DETAILS = "/notifications/"
        const val NOTIFICATION_DELETE = "/notifications/{TemplateId}/remove"
        const val NOTIFICATION_COUNT = "/notifications/count"
    }
}
