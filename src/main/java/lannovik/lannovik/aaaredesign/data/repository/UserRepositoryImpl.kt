/*
 * Implements the user repository over three sources: the remote user service, the local database
 * through the user DAO, and the key-value store in appDataStore. Every network operation has the
 * same shape. It sends Loading, wraps the service call in toResultFlow on the IO dispatcher, and
 * passes each result to an operation-specific collector that gets the producer scope and often
 * this repository; the callbackFlow variants then wait in awaitClose. Local reads send Loading and
 * then one Success holding the DAO result. Login starts with sendSms, which derives, stores and
 * signs the device uid, and verifySms reuses that stored uid. Each date-gated prompt stores a
 * future date and later compares it with today's UTC date.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.slf4j.LoggerFactory
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.services.AppApiService
import lannovik.lannovik.aaaredesign.api.services.UserService
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.DB
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.data.database.mapper.UserDataMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.UserInvoiceCompanyListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.UserInvoiceCompanyMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.UserProfileListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.UserProfileMapper
import lannovik.lannovik.aaaredesign.domain.model.body.InvoiceCompanyBody
import lannovik.lannovik.aaaredesign.domain.model.body.SmsBody
import lannovik.lannovik.aaaredesign.domain.model.body.UserProfileBody
import lannovik.lannovik.aaaredesign.domain.model.body.VerifySmsBody
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.PhoneNumberBody
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.VerificationCodeBody
import lannovik.lannovik.aaaredesign.domain.repository.UserRepository
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider
import lannovik.lannovik.utils.DateTimeUtil
import lannovik.lannovik.utils.builders.SHA1Builder
import lannovik.lannovik.aaaredesign.api.toResultFlow

/**
 * The class keeps no mutable state of its own; everything lasting lives in appDataStore or the
 * database. Members marked internal can be reached from any code in the module, such as the
 * collectors that receive this repository, while the private ones are used only inside this class.
 */
class UserRepositoryImpl(
    internal val context: Context,
    private val db: DB,
    private val apiService: AppApiService,
    private val userService: UserService,
    internal val userDao: UserDao,
    internal val userDataMapper: UserDataMapper,
    internal val userProfileMapper: UserProfileMapper,
    internal val userProfileListMapper: UserProfileListMapper,
    internal val userInvoiceCompanyMapper: UserInvoiceCompanyMapper,
    internal val userInvoiceCompanyListMapper: UserInvoiceCompanyListMapper,
    internal val appDataStore: AppDataStore,
    internal val authenticationKeysProvider: AuthenticationKeysProvider,
    private val lannovikCrashlytics: LannovikCrashlytics,
    internal val lannovikAnalitycs: LannovikAnalitycs,
) : UserRepository {
    /**
     * Sends Loading, then either a single Error when no signature can be built or whatever
     * SendSmsCollector sends for the service result. The uid is generated fresh on every call, and
     * that also overwrites the stored uid before the request goes out.
     */
    override suspend fun sendSms(phone: String, prefix: String): Flow<Resource<*>> = flow {
        emit(Resource.Loading)
        // apply runs the block with the new uid as its receiver, so this@apply is the uid string
        // and this@flow is the flow collector passed on.
        generateUserUid().apply {
            // One date string feeds both the signature and the body; reading the clock twice could
            // give different seconds in each.
            val date = DateTimeUtil.getNowDateInUTC()
            val signature = generateSignature(
                phone = phone,
                uid = this,
                date = date
            )

            // A null signature means the first or last character of phone is not a digit, and then
            // no request is sent.
            if (signature == null) emit(Resource.Error(context.getString(R.string.error_unexpected)))
            else {
                val smsBody = SmsBody(
                    phone = phone,
                    uid = this@apply,
                    signature = signature,
                    date = date,
                    countryPrefix = prefix
                )
                emit(Resource.Loading)
                // The collector gets the outer flow collector, so its emissions reach the caller
                // of sendSms. It also gets the uid that was signed.
                toResultFlow(
                    context = context,
                    lannovikCrashlytics = lannovikCrashlytics,
                    logger = LoggerFactory.getLogger(Any::class.java),
                    job = {
                        userService.sendSms(smsBody = smsBody)
                    }
                ).flowOn(Dispatchers.IO)
                    .collect(SendSmsCollector<Any>(this@flow, repository = this@UserRepositoryImpl, uid = this@apply))
            }
        }
    }

    /**
     * Sends Loading, then whatever VerifySmsCollector sends; the collector also gets the phone and
     * prefix.
     */
    override suspend fun verifySms(phone: String, code: String, prefix: String): Flow<Resource<*>> = flow<Resource<*>> {
        emit(Resource.Loading)
        // runBlocking waits for the private-key task so the key exists before the body is built.
        // It blocks the collecting thread in the meantime.
        val key = runBlocking { VerifySmsPrivateKeyTask(repository = this@UserRepositoryImpl, phone = phone)() }
        // Prefers the uid that sendSms stored, so both calls send the same value; a new uid is
        // made and stored only when the store returns null. After a hard signOut the store holds
        // "", which the elvis keeps unless the store reads it back as null.
        val uid = appDataStore.userUid() ?: generateUserUid()
        val verifySmsBody = VerifySmsBody(code, phone, uid, key, false, "")

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.verifySmsCode(verifySmsBody = verifySmsBody)
            }
        ).flowOn(Dispatchers.IO).collect(VerifySmsCollector(this, this@UserRepositoryImpl, phone, prefix))
    }

    /**
     * A soft logout only raises a flag and keeps the phone, uid, wallet and key. A hard logout
     * overwrites those values with empty strings rather than removing them and deletes the private
     * key; the phone prefix is left unchanged.
     */
    override suspend fun signOut(useSoftLogout: Boolean) {
        if (useSoftLogout) appDataStore.setSoftLogged(true)
        else {
            appDataStore.setUserPhone(phone = "")
            appDataStore.saveUserUid(uid = "")
            appDataStore.updateUserWalletAmount(amount = "")
            authenticationKeysProvider.deletePrivateKey()
        }
    }

    override suspend fun isUserLogged(): Boolean = appDataStore.isUserLogged()

    /**
     * Phone and prefix are stored as separate entries; hard signOut blanks only the phone.
     */
    override suspend fun setUserPhone(phone: String, prefix: String) {
        appDataStore.setUserPhone(phone = phone)
        appDataStore.setUserPhonePrefix(prefix = prefix)
    }

    override suspend fun userPhone(): String? = appDataStore.userPhone()

    /**
     * Stores today plus 90 days in the API date pattern, and canAskForLocationPermission reads
     * that string back.
     */
    override suspend fun setDateToAskAgainForLocation() {
        appDataStore.setDateToAskAgainForLocation(
            date = DateTimeUtil.dateToApiPattern(
                DateTimeUtil
                    .getDateFromStringUTC(DateTimeUtil.getNowDateInUTC())
                    .plusDays(ASK_AGAIN_FOR_LOCATION_DAYS)
            )
        )
    }

    override suspend fun canAskForLocationPermission(): Boolean {
        // If no date is stored yet, asking is allowed.
        val askAgainDate = appDataStore.askAgainForLocationDate() ?: return true
        val askAgainJodaDate = DateTimeUtil.getDateFromStringUTC(appDataStore.askAgainForLocationDate() as String)
        val todayMinusAskAgainDate = DateTimeUtil.getDaysBetweenDates(
            DateTimeUtil.getDateFromStringUTC(DateTimeUtil.getNowDateInUTC()),
            askAgainJodaDate
        )

        // The stored date is already 90 days after the day it was set, and the gap from today must
        // then be strictly more than 90. The notification check uses >= instead. The sign of the
        // gap depends on the argument order inside getDaysBetweenDates.
        return todayMinusAskAgainDate > ASK_AGAIN_FOR_LOCATION_DAYS
    }

    /**
     * Works like the location gate, but with 30 days.
     */
    override suspend fun setDateToAskAgainForNotificationPermissions() {
        appDataStore.setAskAgainForNotificationPermissions(
            date = DateTimeUtil.dateToApiPattern(
                DateTimeUtil.getDateFromStringUTC(DateTimeUtil.getNowDateInUTC())
                    .plusDays(ASK_AGAIN_FOR_NOTIFICATION_PERMISSIONS_DAYS)
            )
        )
    }

    override suspend fun canAskForAskAgainForNotificationPermissions(): Boolean {
        val notificationSettingsDate = appDataStore.canAskAgainForNotificationPermissions() ?: return true
        val askAgainJodaDate = DateTimeUtil.getDateFromStringUTC(appDataStore.canAskAgainForNotificationPermissions() as String)
        val todayMinusAskAgainDate = DateTimeUtil.getDaysBetweenDates(
            DateTimeUtil.getDateFromStringUTC(DateTimeUtil.getNowDateInUTC()),
            askAgainJodaDate
        )

        // This comparison is inclusive, so a gap of exactly 30 days allows asking.
        return todayMinusAskAgainDate >= ASK_AGAIN_FOR_NOTIFICATION_PERMISSIONS_DAYS
    }

    /**
     * With PROPOSE_CITY_AGAIN_DAYS at 0, plusDays leaves the date unchanged, so today's date is
     * stored.
     */
    override suspend fun setDateToProposeCityAgain() {
        appDataStore.setDateToProposeCityAgain(
            date = DateTimeUtil.dateToApiPattern(
                DateTimeUtil.getDateFromStringUTC(DateTimeUtil.getNowDateInUTC())
                    .plusDays(PROPOSE_CITY_AGAIN_DAYS)
            )
        )
    }

    override suspend fun canProposeCityAgain(): Boolean {
        val proposeCityAgain = appDataStore.proposeCityAgainDate() ?: return true
        val proposeCityAgainJodaDate = DateTimeUtil.getDateFromStringUTC(appDataStore.proposeCityAgainDate() as String)
        val today = DateTimeUtil.getDateFromStringUTC(DateTimeUtil.getNowDateInUTC())
        // Only the day-of-year numbers are compared, not full dates, and abs drops the direction.
        // For example, storing on day 45 and checking on day 46 gives |45 - 46| = 1, which exceeds
        // 0, so proposing is allowed. Checking again on day 45 gives 0 and false, and so does the
        // same day number a year later.
        val todayMinusProposeCityAgainDate = abs(proposeCityAgainJodaDate.dayOfYear().get() - today.dayOfYear().get())

        return todayMinusProposeCityAgainDate > PROPOSE_CITY_AGAIN_DAYS
    }

    // SHA-1 of phone, uid and a number derived from the phone's first and last digits and the date's seconds
    private fun generateSignature(
        phone: String,
        uid: String,
        date: String,
    ): String? {
        // first() and last() throw NoSuchElementException on an empty phone; a non-digit character
        // yields null instead.
        val firstDigit = phone.first().digitToIntOrNull()
        val lastDigit = phone.last().digitToIntOrNull()
        // DateTime.parse uses Joda's ISO parser, so the date text must be in an ISO form or it
        // throws. The parse runs before the digit check.
        val apiDate = DateTime.parse(date)
        val seconds = apiDate.secondOfMinute().get()

        if (firstDigit == null || lastDigit == null) return null
        else {
            // Multiplication binds before string concatenation, so the bracketed sum times seconds
            // becomes one number. For example, phone 512345678 at second 30 gives (5*13 + 8*19) *
            // 30 = (65 + 152) * 30 = 6510, so the hashed text is "512345678:<uid>:6510". At second
            // 0 the number is 0 for any phone.
            val plainHash = phone + ":" + uid + ":" + ((firstDigit * 13) + (lastDigit * 19)) * seconds
            return SHA1Builder.generateSHA1(plainHash)
        }
    }

    // Builds the uid from the device id, the stored phone and the device make and model, and stores it
    @SuppressLint("HardwareIds")
    private fun generateUserUid(): String {
        // runBlocking waits for the stored phone even when called inside a flow, which blocks that
        // thread. String concatenation turns a null phone into the text "null".
        val uniquePhoneIdConnectedWithPhone = runBlocking { userPhone() }
        val uniquePhoneId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val deviceUid = uniquePhoneId + uniquePhoneIdConnectedWithPhone
        // abs keeps each hash code non-negative except Int.MIN_VALUE, whose abs stays negative.
        // The same device id, stored phone, make and model always give the same uid.
        val deviceHashedUid = deviceUid + abs(Build.MANUFACTURER.hashCode()) + abs(Build.MODEL.hashCode())

        // Because the uid is stored here, every call overwrites the saved uid, including the call
        // inside sendSms.
        runBlocking { appDataStore.saveUserUid(deviceHashedUid) }
        return deviceHashedUid
    }

    override suspend fun userUid(): String {
        // A uid that was just read is saved again unchanged; a generated one has already been
        // saved inside generateUserUid.
        val uid = appDataStore.userUid() ?: generateUserUid()
        appDataStore.saveUserUid(uid)

        return uid
    }

    /**
     * Sends Loading, then UserDataCollector handles the service result and has access to this
     * repository. awaitClose keeps the channel open until it is closed or the consumer cancels,
     * and callbackFlow throws IllegalStateException if its block ends without either.
     */
    override suspend fun getUserDataFromApi(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.getUserData()
            }
        ).flowOn(Dispatchers.IO)
            .collect(UserDataCollector(this, this@UserRepositoryImpl))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Same pattern as getUserDataFromApi, but it calls the light profile endpoint and hands the
     * result to RefreshUserDataCollector.
     */
    override suspend fun refreshUserData(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.getUserProfileLight()
            }
        ).flowOn(Dispatchers.IO)
            .collect(RefreshUserDataCollector(this, this@UserRepositoryImpl))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Reads the row for the current profile id on IO, and Success wraps whatever the DAO returns
     * without an empty check.
     */
    override suspend fun getUserData(): Flow<Resource<*>> = flow {
        emit(Resource.Loading)
        val currentProfileId = appDataStore.getCurrentUserProfileId()
        val userData = userDao.getUserData(currentProfileId)

        emit(Resource.Success(userData))
    }.flowOn(Dispatchers.IO)

    /**
     * The entity that was sent is also given to the collector, together with the repository.
     */
    override suspend fun updateUserConsents(userDataEntity: UserDataEntity): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.updateUserConsents(userDataEntity)
            }
        ).flowOn(Dispatchers.IO)
            .collect(UserConsentsCollector<Any>(this, this@UserRepositoryImpl, userDataEntity))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * There is no flowOn here, so the DAO query runs in the collector's context unless the DAO
     * switches threads itself.
     */
    override suspend fun getAllPassengers(): Flow<Resource<*>> = flow {
        emit(Resource.Loading)
        val currentProfileId = appDataStore.getCurrentUserProfileId()
        val userData = userDao.getUserDataWithProfiles(currentProfileId)

        emit(Resource.Success(userData))
    }

    /**
     * Like getAllPassengers, this has no flowOn, and the id is passed to the DAO unchecked.
     */
    override suspend fun getProfileDataDetailsById(id: Int): Flow<Resource<*>> = flow {
        emit(Resource.Loading)
        val passengerProfile = userDao.getProfileDataDetailsById(id = id)

        emit(Resource.Success(passengerProfile))
    }

    /**
     * Both ids are passed to the collector along with the repository.
     */
    override suspend fun deletePassengerProfile(profileId: Int, passengerId: Int): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.deletePassengerProfile(profileId, passengerId)
            }
        ).flowOn(Dispatchers.IO)
            .collect(DeletePassengerProfileCollector<Any>(this, this@UserRepositoryImpl, profileId, passengerId))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Looks up the main profile by the userId argument, not by the current profile id from the
     * store.
     */
    override suspend fun getMainProfileDataDetails(userId: Int): Flow<Resource<*>> = flow {
        emit(Resource.Loading)
        val userWithMainProfile = userDao.getMainUserProfile(userId)

        emit(Resource.Success(userWithMainProfile))
    }

    /**
     * The collector also receives the profile body that was sent.
     */
    override suspend fun updateUserProfiles(
        userProfileBody: UserProfileBody,
        userProfileId: Int,
        passengerId: Int?,
    ): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                // A passenger id of -1 or null adds a new passenger: the path without an id
                if (passengerId != null && passengerId != -1) userService.updateUserProfiles(userProfileBody, userProfileId, passengerId.toString())
                else userService.updateUserProfiles(userProfileBody, userProfileId)
            }
        ).flowOn(Dispatchers.IO)
            .collect(UpdateUserProfilesCollector<Any>(this, this@UserRepositoryImpl, userProfileBody))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * companyId.toString() turns a null id into the text "null" in the request, and unlike
     * updateUserProfiles there is no second path without an id. InvoiceCompanyUpdateCollector
     * receives the profile id, not the company id.
     */
    override suspend fun updateInvoiceCompany(
        invoiceCompanyBody: InvoiceCompanyBody,
        userProfileId: Int,
        companyId: Int?,
    ): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.updateInvoiceCompany(invoiceCompanyBody, userProfileId, companyId.toString())
            }
        ).flowOn(Dispatchers.IO)
            .collect(InvoiceCompanyUpdateCollector(this, this@UserRepositoryImpl, userProfileId))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Returns the companies of the current profile; the query runs in the collector's context.
     */
    override suspend fun getAllCompanies(): Flow<Resource<*>> = flow {
        emit(Resource.Loading)
        val currentProfileId = appDataStore.getCurrentUserProfileId()
        val companies = userDao.getInvoiceCompanies(currentProfileId)

        emit(Resource.Success(companies))
    }

    override suspend fun getCompanyDataDetailsById(id: Int): Flow<Resource<*>> = flow {
        emit(Resource.Loading)
        // runBlocking around withContext(IO) runs the load on an IO thread while blocking the
        // thread that collects this flow until the load returns.
        val companyDetails = runBlocking {
            withContext(Dispatchers.IO) { loadCompanyDetails(userDao, appDataStore, companyId = id) }
        }

        emit(Resource.Success(companyDetails))
    }

    override suspend fun deleteInvoiceCompany(profileId: Int, companyId: Int): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.deleteInvoiceCompany(profileId, companyId)
            }
        ).flowOn(Dispatchers.IO)
            .collect(DeleteInvoiceCompanyCollector<Any>(this, this@UserRepositoryImpl, profileId, companyId))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    override suspend fun getUserFirstName(): String? {
        val userFirstName = appDataStore.getUserFirstName()

        // An empty stored name is reported as null.
        return userFirstName.ifEmpty { null }
    }

    override suspend fun getUserWalletAmount(): String = appDataStore.getUserWalletAmount()

    override suspend fun updateUserWalletAmount(value: String) {
        appDataStore.updateUserWalletAmount(amount = value)
    }

    /**
     * UserTransactionHistoryCollector gets only the scope, not the repository.
     */
    override suspend fun userTransactionHistory(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.getUserTransactionsHistory()
            }
        ).flowOn(Dispatchers.IO)
            .collect(UserTransactionHistoryCollector<Any>(this))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * DeleteOwnAccountCollector receives the repository, which gives it access to
     * proceedUserDeletion.
     */
    override suspend fun deleteOwnAccount(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.deleteOwnAccount()
            }
        ).flowOn(Dispatchers.IO)
            .collect(DeleteOwnAccountCollector<Any>(this, this@UserRepositoryImpl))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * The three tutorial calls pass only the scope to their collectors.
     */
    override suspend fun checkIfTutorialAvailable(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.checkIfNewTutorialAvailable()
            }
        ).flowOn(Dispatchers.IO)
            .collect(TutorialCheckCollector<Any>(this))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    override suspend fun getTutorialDetails(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.getTutorialDetails()
            }
        ).flowOn(Dispatchers.IO)
            .collect(TutorialDetailsCollector(this))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    override suspend fun markTutorialAsRead(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.markTutorialAsRead()
            }
        ).flowOn(Dispatchers.IO)
            .collect(MarkTutorialAsReadCollector<Any>(this))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    override suspend fun checkWroclawUrbanCardAvailable(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.checkWroclawUrbanCardPromotionsAvailable()
            }
        ).flowOn(Dispatchers.IO)
            .collect(WroclawUrbanCardAvailableCollector<Any>(this))
        // The check answers once, so the flow ends with its answer (home's SelectedCityCollector
        // waits for that end before it goes on).
        close()

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Writes the flag on the current profile's row, and isWroclawUrbanCardAvailableForCurrentUser
     * reads it back from the same row.
     */
    override suspend fun updateWroclawUrbanCarAvailability(isAvailable: Boolean) {
        val currentProfileId = appDataStore.getCurrentUserProfileId()
        userDao.updateWroclawUrbanCarAvailability(
            isAvailable = isAvailable,
            id = currentProfileId
        )
    }

    override suspend fun isWroclawUrbanCardAvailableForCurrentUser(): Boolean {
        return userDao.isWroclawUrbanCardAvailableForCurrentUser(
            id = appDataStore.getCurrentUserProfileId()
        )
    }

    /**
     * Sends Loading, then lets PairingProcessCollector report the pending-connection check.
     */
    override suspend fun checkIfAnyActivePairingProcessInProgress(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.checkPendingConnections()
            }
        ).flowOn(Dispatchers.IO)
            .collect(PairingProcessCollector(this))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * The number is wrapped in PhoneNumberBody, and the collector gets the repository.
     */
    override suspend fun createNewConnection(phoneNumber: String): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.createNewConnection(PhoneNumberBody(phoneNumber))
            }
        ).flowOn(Dispatchers.IO)
            .collect(CreateNewConnectionCollector<Any>(this, this@UserRepositoryImpl))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike the other network calls, this sends no Loading first, so the first item is whatever
     * the collector sends.
     */
    override suspend fun cancelPendingConnection(phoneNumber: String): Flow<Resource<*>> = callbackFlow<Resource<*>> {
        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.cancelPendingConnection(phoneNumber)
            }
        ).flowOn(Dispatchers.IO)
            .collect(CancelPendingConnectionCollector(this))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    override suspend fun getUserConnectedUsers(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.getUserConnectedUsers()
            }
        ).flowOn(Dispatchers.IO)
            .collect(UserConnectedUsersCollector<Any>(this))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * ConfirmPairingCollector receives the repository along with the scope.
     */
    override suspend fun confirmPairing(verificationCodeBody: VerificationCodeBody): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.confirmPairing(verificationCodeBody)
            }
        ).flowOn(Dispatchers.IO)
            .collect(ConfirmPairingCollector(this, this@UserRepositoryImpl))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    override suspend fun deleteConnectionWithLinkedUser(connectionId: Int): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        toResultFlow(
            context = context,
            lannovikCrashlytics = lannovikCrashlytics,
            logger = LoggerFactory.getLogger(Any::class.java),
            job = {
                userService.deleteConnectionWithLinkedUser(connectionId)
            }
        ).flowOn(Dispatchers.IO)
            .collect(DeleteConnectionCollector<Any>(this))

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Writes the linked-accounts flag on the current profile's row.
     */
    override suspend fun updateUserLinkedAccountsStatus(hasLinkedAccounts: Boolean) {
        userDao.updateUserLinkedAccountsStatus(
            hasLinkedProfiles = hasLinkedAccounts,
            id = appDataStore.getCurrentUserProfileId()
        )
    }


    /**
     * Clears every table and then closes the database. Any Exception from either step is caught,
     * reported as false and otherwise dropped. The callback runs synchronously on the caller's
     * thread.
     */
    internal fun proceedUserDeletion(successed: (Boolean) -> (Unit)) {
        try {
            db.clearAllTables()
            db.close()

            successed(true)
        } catch (ex: Exception) {
            successed(false)
        }
    }

    companion object {
        /**
         * These are the day counts added to today when a prompt is postponed.
         * PROPOSE_CITY_AGAIN_DAYS of 0 stores today itself, which makes canProposeCityAgain true
         * from the next day number on.
         */
        const val ASK_AGAIN_FOR_LOCATION_DAYS: Int = 90
        const val PROPOSE_CITY_AGAIN_DAYS: Int = 0
        const val ASK_AGAIN_FOR_NOTIFICATION_PERMISSIONS_DAYS = 30
    }
}
