package lannovik.lannovik.aaaredesign

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.appManagers.BlockadeManager
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.JpTicketActivationManager
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.aaaredesign.appManagers.SessionManager
import lannovik.lannovik.aaaredesign.appManagers.ThemeManager
import lannovik.lannovik.aaaredesign.appManagers.TicketActivationManager
import lannovik.lannovik.aaaredesign.appManagers.TicketDateValidityManager
import lannovik.lannovik.aaaredesign.appManagers.WalletAmountManager
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.LoginStatus
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.models.BottomNavigationItem
import lannovik.lannovik.aaaredesign.models.getBottomBarItems
import lannovik.lannovik.aaaredesign.models.getBottomBarItems2
import lannovik.lannovik.aaaredesign.models.getBottomBarItemsLodzProd
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.getCountryPrefixViaCountryName
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.WidgetUpdateManager
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.repositories.UserRepository

class LannovikActivityViewModel(
    private val appDataStore: AppDataStore,
    private val firebaseRemoteConfigManager: RemoteConfigManager,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val cityManager: CityManager,
    private val citiesDao: CityDao,
    private val cityRepositoryImpl: CityRepositoryImpl,
    private val blockadeManager: BlockadeManager,
    private val purchaseManager: PurchaseManager,
    private val walletAmountManager: WalletAmountManager,
    private val ticketDateValidityManager: TicketDateValidityManager,
    private val ticketActivationManager: TicketActivationManager,
    private val jpTicketActivationManager: JpTicketActivationManager,
    private val themeManager: ThemeManager,
    private val ticketsRepositoryImpl: TicketsRepositoryImpl,
    private val sessionManager: SessionManager,
    private val userRepository: UserRepositoryImpl,
    private val notificationRepositoryImpl: PushNotificationRepositoryImpl,
    private val notificationAppManager: NotificationAppManager,
    private val authorizationKeysProvider: AuthenticationKeysProvider,
    private val context: Context,
    private val lannovikAnalitycs: LannovikAnalitycs,
    private val widgetManger: WidgetUpdateManager
) : ViewModel() {

    /**
     * Starts as Checking and is moved to Success, Failure or MigrationError.Failure only by
     * checkLogin and logOut.
     */
    private val _loginStatus = MutableStateFlow<LoginStatus>(LoginStatus.Checking)
    val loginStatus = _loginStatus.asStateFlow()

    val appCityManger = cityManager
    val appSessionManager = sessionManager

    private val _bottomNavItems = MutableStateFlow<List<BottomNavigationItem>>(emptyList())
    val bottomNavItems: StateFlow<List<BottomNavigationItem>> = _bottomNavItems

    var currentUserData: Triple<String?, String?, String?> = Triple(null, null, null)

    // Theme state
    val currentTheme: StateFlow<LannovikTheme.AppTheme> =
        themeManager.themeFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            LannovikTheme.AppTheme.UNKNOWN
        )

    private val isLoggedIn: Flow<Boolean> = flow<Boolean> { appDataStore.userPhone().isNotEmpty() }.flowOn(Dispatchers.IO)
    val selectedCity: Flow<CityConfigEntity?> = flow<CityConfigEntity?> { citiesDao.getSelectedCity() }.flowOn(Dispatchers.IO)

    val appBlockadeManager = blockadeManager
    val appPurchaseManager = purchaseManager
    val appTicketDateValidityManager = ticketDateValidityManager
    val appTicketActivationManager = ticketActivationManager
    val appJpTicketActivationManager = jpTicketActivationManager
    val appNotificationAppManager = notificationAppManager
    val appWalletDataManager = walletAmountManager

    var globalUserPrefix: String? = null

    init {
        viewModelScope.launch {
            checkWidgetState()
            appDataStore.isUserMigrated()
            val phone = UserRepository.getPhone(context)
            // Migration runs only when the legacy store holds a logged-in user with a phone and a
            // saved private key, and the data store has no phone yet. Every other case goes
            // straight to checkLogin(false).
            if (UserRepository.isUserLogged(context) && !phone.isNullOrEmpty() && UserRepository.isPrivateKeySaved(context) && lannovik.lannovik.repositories.AuthenticationKeysProvider.getPrivateKey(context) != null) {
                val userPhone = appDataStore.userPhone()
                if (userPhone.isEmpty()) {
                    migrateUserData()
                } else {
                    checkLogin(false)
                }
            } else {
                checkLogin(false)
            }
            // This runs right after the login branch is started and does not wait for it, because
            // checkLogin and migrateUserData each launch their own coroutine.
            firebaseRemoteConfigManager.fetchConfigs()
            lannovikCrashlytics.initDefaultKeys()
        }
    }

    // Copies the user data of the legacy storage into the data store
    private fun migrateUserData() = viewModelScope.launch {
        try {
            val phone = UserRepository.getPhone(context)
            val phonePrefix = UserCache.getInstance()
                .getPhonePrefixCountryName(context)
                .getCountryPrefixViaCountryName()
            val uid = UserRepository.getUdid(context)

            // The !! throws when the legacy phone or uid is missing, and the catch below then
            // falls back to checkLogin(false).
            appDataStore.setUserPhone(phone!!)
            appDataStore.setUserPhonePrefix(phonePrefix)
            appDataStore.saveUserUid(uid!!)

            // The migrated flag is written only after phone, prefix and uid have been set.
            delay(100)
            appDataStore.saveUserAsMigrated()
            delay(100)

            appDataStore.userPhone()
            appDataStore.userUid()

            // Passing true selects the branch that also calls updateUserData and that reports
            // MigrationError.Failure instead of Failure when credentials are incomplete.
            checkLogin(true)
        } catch (e: Exception) {
            Log.e("MIGRATION", "Migration failed", e)
            checkLogin(false)
        }
    }

    /**
     * Copies the fields of the current loginStatus into the data store and marks the user as
     * migrated.
     */
    private fun updateUserData() = viewModelScope.launch {
        runBlocking {
            appDataStore.apply {
                setUserPrivateKey(loginStatus.value.privateKey)
                setUserDeviceId(loginStatus.value.deviceId)
                setUserPhone(loginStatus.value.phone)
                setUserPhonePrefix(loginStatus.value.prefix)
                saveUserAsMigrated()
            }
        }
    }
    fun setTheme(theme: LannovikTheme.AppTheme) {
        viewModelScope.launch {
            themeManager.saveTheme(theme)
        }
    }

    /**
     * Resolves the stored phone, private key, uid and prefix into a LoginStatus and publishes it.
     * Until this completes, loginStatus remains Checking.
     */
    private fun checkLogin(areMigrationDone: Boolean) = viewModelScope.launch {
        val userPhone = appDataStore.userPhone()
        // An empty stored phone means there is no user, so the status becomes Failure without
        // reading any keys.
        if (userPhone.isNotEmpty()) {
            val status = when (areMigrationDone) {
                true -> {
                    try {
                        val phoneNumber = appDataStore.userPhone()
                        val privateKey = authorizationKeysProvider.getPrivateKey(context)
                        val deviceId = appDataStore.userUid()

                        val prefix = TicketsRepositoryImpl.userPhonePrefix(phoneNumber, context)
                        // If any of the four values is missing or empty, this goes to the catch as
                        // a NullPointerException, so a partial credential set never yields
                        // Success.
                        if (prefix.isNullOrEmpty() || privateKey.isNullOrEmpty() || deviceId.isNullOrEmpty() || phoneNumber.isNullOrEmpty()) throw NullPointerException()
                        updateUserData()
                        LoginStatus.Success(phoneNumber, prefix, privateKey, deviceId)
                    } catch (_: NullPointerException) {
                        LoginStatus.MigrationError.Failure
                    }
                }

                false -> {
                    try {
                        val phoneNumber = appDataStore.userPhone()
                        val privateKey = authorizationKeysProvider.getPrivateKey(context)
                        val deviceId = appDataStore.userUid()

                        val prefix = TicketsRepositoryImpl.userPhonePrefix(phoneNumber, context)
                        if (prefix.isNullOrEmpty() || privateKey.isNullOrEmpty() || deviceId.isNullOrEmpty() || phoneNumber.isNullOrEmpty()) throw NullPointerException()
                        LoginStatus.Success(phoneNumber, prefix, privateKey, deviceId)
                    } catch (_: NullPointerException) {
                        LoginStatus.Failure("")
                    }
                }
            }
            _loginStatus.update { status }
        } else {
            _loginStatus.update { LoginStatus.Failure("") }
        }
    }

    private fun getCity() = viewModelScope.launch {
        // distinctUntilChanged keeps the QR-code check from running again when the same city is
        // emitted twice in a row.
        appCityManger.loadCurrentCity().distinctUntilChanged().collectLatest { currentCity ->
            currentCity?.cityId?.let { cityId ->
                if (cityId == 996 || cityId == 997) {
                    // Only city ids 996 and 997 trigger the QR-code check.
                    checkWejcherowoQrCodes()
                }
            }
        }
    }

    private fun checkUserTopics() = viewModelScope.launch {
        // The emitted topics are ignored; only the collection itself matters here.
        notificationRepositoryImpl.getUserTopicsFromDB().collect { }
    }

    fun logOut(isSoftLogged: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        // The data store is wiped only inside the callback passed here, after the topics are
        // cleared.
        notificationRepositoryImpl.signOutClearTopics {
            viewModelScope.launch(Dispatchers.IO) {
                // Both branches remove the same keys. This branch calls onBoardingCompleted after
                // collecting the key update and also clears the FeaturePromotionManager data,
                // while the other calls onBoardingCompleted before collecting.
                if (isSoftLogged) {
                    appDataStore.apply {
                        removeUserAsMigrated()
                        removeUserDeviceId()
                        removeUserGlobalPhone()
                        removeUserPhone()
                        removeUserPhonePrefix()
                        removeUserPrivateKey()
                        // The uid is overwritten with an empty string rather than removed.
                        saveUserUid("")
                        authorizationKeysProvider.updateKeys(context).collectLatest { userData ->
                            _loginStatus.update {
                                // Only AUTHORIZED maps to Success; any other state becomes
                                // Failure.
                                when (userData) {
                                    is AuthState.AUTHORIZED -> {
                                        LoginStatus.Success(
                                            phone = userData.phone,
                                            prefix = userData.prefix,
                                            deviceId = userData.deviceId,
                                            privateKey = userData.privateKey
                                        )
                                    }

                                    is AuthState.UNAUTHORIZED -> {
                                        LoginStatus.Failure("")
                                    }

                                    else -> {
                                        LoginStatus.Failure("")
                                    }
                                }
                            }
                        }
                        onBoardingCompleted()
                        FeaturePromotionManager.clearAllLocalData(context)
                    }
                } else {
                    appDataStore.apply {
                        removeUserAsMigrated()
                        removeUserDeviceId()
                        removeUserGlobalPhone()
                        removeUserPhone()
                        removeUserPhonePrefix()
                        removeUserPrivateKey()
                        saveUserUid("")
                        onBoardingCompleted()
                        authorizationKeysProvider.updateKeys(context).collectLatest { userData ->
                            _loginStatus.update {
                                when (userData) {
                                    is AuthState.AUTHORIZED -> {
                                        LoginStatus.Success(
                                            phone = userData.phone,
                                            prefix = userData.prefix,
                                            deviceId = userData.deviceId,
                                            privateKey = userData.privateKey
                                        )
                                    }

                                    is AuthState.UNAUTHORIZED -> {
                                        LoginStatus.Failure("")
                                    }

                                    else -> {
                                        LoginStatus.Failure("")
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Without take-and-drive, the second item set is used. The Lodz purchase type or city ids 995
     * and 994 get the Lodz set, and every other city gets the default set.
     */
    fun updateBottomBar(hasTakeAndDrive: Boolean) {
        _bottomNavItems.value = if (!hasTakeAndDrive) getBottomBarItems2()
        else if (cityManager.currentCity.value?.purchaseCityType.enumCityTypeToAppCity() == AppCity.LODZ) getBottomBarItemsLodzProd()
        else if(cityManager.currentCity.value?.cityId==995 || cityManager.currentCity.value?.cityId==994) getBottomBarItemsLodzProd()
        else getBottomBarItems()
    }

    fun isLoggedIn() = isLoggedIn
    private fun checkWejcherowoQrCodes() = viewModelScope.launch {
        // The emitted values are ignored; only the collection itself matters here.
        cityRepositoryImpl.checkWejherowoQrCode().collect { }
    }
    fun restartApp(activity: ComponentActivity) {
        val intent = Intent(activity, LannovikActivity::class.java).apply {
            // CLEAR_TOP removes activities above an existing LannovikActivity in the task, and
            // NEW_TASK allows the start from the finishing activity.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }
        activity.finish() // Close current Activity
        activity.startActivity(intent)
        // Zero enter and exit animations make the restart look like an in-place reload.
        activity.overridePendingTransition(0, 0)
    }
    fun checkWidgetState() = viewModelScope.launch {
        widgetManger.notifyTicketsChanged()
    }
}
