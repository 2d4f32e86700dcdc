/*
 * Holds the main activity's login status, theme, bottom bar and shared managers. At start it
 * refreshes the widget and copies a user's phone, prefix and uid from the older storage into the
 * data store when only the older storage has them. It then runs checkLogin, which ends in a
 * logged-out status, in city loading through getCity and applyCityState, or in a profile lookup
 * handled by CheckLoginCollector. Logout events from SessionManager lead to logOut, which clears
 * notification topics before clearing local data. All work runs in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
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
import kotlinx.coroutines.flow.FlowCollector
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
import lannovik.lannovik.aaaredesign.appManagers.CityManagerState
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
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.LoginStatus
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.models.BottomNavItem
import lannovik.lannovik.aaaredesign.models.bottomBarItems
import lannovik.lannovik.aaaredesign.models.bottomBarItemsWithoutDepartures
import lannovik.lannovik.aaaredesign.models.bottomBarItemsLodzProd
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.getCountryPrefixViaCountryName
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.WidgetUpdateManager
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.repositories.UserRepository

/**
 * appDataStore and notificationRepositoryImpl are internal rather than private, so code elsewhere
 * in the module can reach them through this view model.
 */
class LannovikActivityViewModel(
    internal val appDataStore: AppDataStore,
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
    internal val notificationRepositoryImpl: PushNotificationRepositoryImpl,
    private val notificationAppManager: NotificationAppManager,
    private val authorizationKeysProvider: AuthenticationKeysProvider,
    private val context: Context,
    private val lannovikAnalitycs: LannovikAnalitycs,
    private val widgetManger: WidgetUpdateManager
) : ViewModel() {

    /**
     * Starts as Checking and is moved to LoggedIn (with the selected city, once it is loaded) or
     * LoggedOut only by checkLogin, applyCityState and logOutSteps.
     */
    private val _loginStatus = MutableStateFlow<LoginStatus>(LoginStatus.Checking)
    /**
     * A read-only view of _loginStatus, so only this class can change the status.
     */
    val loginStatus = _loginStatus.asStateFlow()

    /**
     * Managers are exposed under public names, so the UI reads the same instances this view model
     * uses.
     */
    val appCityManger = cityManager
    val appSessionManager = sessionManager

    /**
     * Empty until updateBottomBar is called, so no tabs show before the take-and-drive flag is
     * known.
     */
    private val _bottomNavItems = MutableStateFlow<List<BottomNavItem<*>>>(emptyList())
    val bottomNavItems: StateFlow<List<BottomNavItem<*>>> = _bottomNavItems

    var currentUserData: Triple<String?, String?, String?> = Triple(null, null, null)

    // Theme state
    val currentTheme: StateFlow<LannovikTheme.AppTheme> =
        themeManager.themeFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            LannovikTheme.AppTheme.UNKNOWN
        )

    /**
     * A cold flow: each collection reads the phone once on the IO dispatcher and emits a single
     * value. Later logins or logouts are not pushed to a collector that has already received its
     * value.
     */
    private val isLoggedIn: Flow<Boolean> = flow<Boolean> { emit(appDataStore.userPhone().isNotEmpty()) }.flowOn(Dispatchers.IO)
    /**
     * Like isLoggedIn, it emits one value per collection, and that value is null when the DAO
     * returns no selected city.
     */
    val selectedCity: Flow<CityConfigEntity?> = flow<CityConfigEntity?> { emit(citiesDao.getSelectedCity()) }.flowOn(Dispatchers.IO)

    val appBlockadeManager = blockadeManager
    val appPurchaseManager = purchaseManager
    val appTicketDateValidityManager = ticketDateValidityManager
    val appTicketActivationManager = ticketActivationManager
    val appJpTicketActivationManager = jpTicketActivationManager
    val appNotificationAppManager = notificationAppManager
    val appWalletDataManager = walletAmountManager

    var globalUserPrefix: String? = null

    /**
     * The two checks below are launched as separate jobs, so fetchConfigs and initDefaultKeys do
     * not wait for the migration or the login check to finish.
     */
    init {
        viewModelScope.launch {
            checkWidgetState()
            appDataStore.isUserMigrated()
            val phone = UserRepository.getPhone(context)
            // Migration is considered only when the older storage says the user is logged in, has
            // a non-empty phone, and has a saved private key that can be read back.
            if (UserRepository.isUserLogged(context) && !phone.isNullOrEmpty() && UserRepository.isPrivateKeySaved(context) && lannovik.lannovik.repositories.AuthenticationKeysProvider.getPrivateKey(context) != null) {
                val userPhone = appDataStore.userPhone()
                // An empty data-store phone means this user has not been copied yet. A non-empty
                // phone means the data store is already the source and the check goes straight to
                // login.
                if (userPhone.isEmpty()) {
                    migrateUserData()
                } else {
                    checkLogin(false)
                }
            } else {
                checkLogin(false)
            }
            firebaseRemoteConfigManager.fetchConfigs()
            lannovikCrashlytics.initDefaultKeys()
        }
        // Sign-out, a LOGOUT push and a 401 answer all end in SessionManager's logout event.
        viewModelScope.launch {
            // This collection lasts as long as viewModelScope. Events that are not LoggedOut are
            // ignored, and the soft-logout flag of the event is passed on to logOut.
            sessionManager.logoutEvent.collect { event ->
                (event as? LoginStatus.LoggedOut)?.let { logOut(it.isSoftLogged) }
            }
        }
    }

    // Copies the user data of the legacy storage into the data store
    private fun migrateUserData() = viewModelScope.launch {
        // The !! on a null phone or uid throws inside this try. The catch turns any failure into a
        // plain checkLogin(false), without the post-migration fallback.
        try {
            val phone = UserRepository.getPhone(context)
            // The prefix is derived from the country name saved in the older cache, not from the
            // phone number itself.
            val phonePrefix = UserCache.getInstance()
                .getPhonePrefixCountryName(context)
                .getCountryPrefixViaCountryName()
            val uid = UserRepository.getUdid(context)

            appDataStore.setUserPhone(phone!!)
            appDataStore.setUserPhonePrefix(phonePrefix)
            appDataStore.saveUserUid(uid!!)

            // The short pauses separate the writes from the migrated flag and from the reads that
            // follow. The two reads below do not use their results.
            delay(100)
            appDataStore.saveUserAsMigrated()
            delay(100)

            appDataStore.userPhone()
            appDataStore.userUid()

            // Passing true makes checkLogin wait for these writes and fall back to the older
            // store's phone when the data store still has none.
            checkLogin(true)
        } catch (e: Exception) {
            Log.e("MIGRATION", "Migration failed", e)
            checkLogin(false)
        }
    }

    /**
     * Only persists the choice. currentTheme changes once themeManager.themeFlow emits the new
     * value.
     */
    fun setTheme(theme: LannovikTheme.AppTheme) {
        viewModelScope.launch {
            themeManager.saveTheme(theme)
        }
    }

    /**
     * Sprawdza czy użytkownik jest zalogowany i zasila [loginStatus]; also run by the login screens
     * when a sign-in ends, so the status (and the navigation and topics that follow it) reaches home.
     */
    internal fun checkLogin(migrationCompleted: Boolean) = viewModelScope.launch {
        // After a migration, the data-store reads below start 200 ms later. On the retry path a
        // further 300 ms is added.
        if (migrationCompleted) {
            delay(200L)
        }

        var phone = appDataStore.userPhone()
        val uid = appDataStore.userUid()

        // Po migracji numer może jeszcze nie być zapisany: ponowny odczyt, a potem numer ze starego
        // repozytorium.
        if (migrationCompleted && phone.isEmpty()) {
            Log.w("LOGIN_CHECK", "Phone empty after migration, retrying...")
            delay(300)

            phone = appDataStore.userPhone()
            val uidRetry = appDataStore.userUid()

            if (phone.isEmpty()) {
                val secondRepoPhone = UserRepository.getPhone(context)

                if (!secondRepoPhone.isNullOrEmpty()) {
                    appDataStore.setUserPhone(secondRepoPhone)
                    delay(100)
                }
            }
        }

        // The phone is read again because the fallback above may have just written it.
        phone = appDataStore.userPhone()
        val currentUid = appDataStore.userUid()

        // A soft-logged user is reported as LoggedOut(false) here even with a phone stored.
        // Nothing after this line runs for them, so no city or profile is loaded.
        if (phone.isEmpty() || appDataStore.isSoftLogged()) {
            _loginStatus.value = LoginStatus.LoggedOut(false)
            return@launch
        }

        val prefix = appDataStore.userPhonePrefix()
        // Only the exact stored value "+383" is rewritten to "+48". Any other prefix is left as it
        // is.
        if (prefix == "+383") {
            appDataStore.setUserPhonePrefix("+48")
        }

        lannovikCrashlytics.setUserId(phone)
        val activeProfileId = appDataStore.getCurrentUserProfileId()

        // -1 stands for no active profile, so city loading starts without a profile lookup. For
        // example, a profile id of 7 goes to getMainProfileDataDetails(7) instead.
        if (activeProfileId == -1) {
            getCity()
            return@launch
        }

        val result = userRepository.getMainProfileDataDetails(activeProfileId)

        // The profile result flow is handed to CheckLoginCollector together with this view model,
        // through an unchecked cast to a collector of Resource<*>.
        result.collect(CheckLoginCollector(this@LannovikActivityViewModel) as FlowCollector<Resource<*>>)
    }

    /**
     * Each call starts a new collection that lasts as long as viewModelScope, so calling it twice
     * leaves two collectors applying city states.
     */
    internal fun getCity() = viewModelScope.launch {
        // distinctUntilChanged keeps the QR-code check from running again when the same city state
        // is emitted twice in a row.
        appCityManger.loadCurrentCity().distinctUntilChanged().collectLatest { cityState ->
            applyCityState(cityState)
        }
    }

    /**
     * Przekłada stan miasta na [loginStatus] i po udanym wczytaniu miasta uruchamia kroki od niego
     * zależne (topiki powiadomień, a kody QR tylko dla Wejherowa).
     */
    private fun applyCityState(cityState: CityManagerState) {
        cityState.toString()
        when (cityState) {
            is CityManagerState.Loading -> {
                // Loading takes the status back to Checking even if it was LoggedIn before.
                _loginStatus.value = LoginStatus.Checking
            }

            is CityManagerState.Success -> {
                when {
                    // The purchase type is checked only when the Success state carries a city. A
                    // Success with a null city skips the QR check but still gives LoggedIn(null).
                    cityState.city != null -> {
                        val cityType = cityState.city.purchaseCityType.enumCityTypeToAppCity()
                        when {
                            cityType == AppCity.WEJHEROWO -> {
                                checkWejcherowoQrCodes()
                            }

                            else -> Unit
                        }
                    }

                    else -> Unit
                }
                _loginStatus.value = LoginStatus.LoggedIn(cityState.city)
                // The topics check runs on every Success state that reaches here.
                checkUserTopics()
            }

            is CityManagerState.Error -> {
                // A failed city load still reports the user as logged in, just without a city.
                _loginStatus.value = LoginStatus.LoggedIn(null)
            }
        }
    }

    private fun checkUserTopics() = viewModelScope.launch {
        notificationRepositoryImpl.getUserTopicsFromDB().collect(CheckUserTopicsCollector(this@LannovikActivityViewModel))
    }

    fun logOut(isSoftLogged: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        // The local data is cleared only inside the callback passed here, after the topics are
        // cleared.
        notificationRepositoryImpl.signOutClearTopics {
            // logOutSteps is a suspend function, so the callback starts it in a new coroutine on
            // the IO dispatcher.
            viewModelScope.launch(Dispatchers.IO) {
                logOutSteps(isSoftLogged)
            }
        }
    }

    private suspend fun logOutSteps(isSoftLogged: Boolean) {
        // A soft logout keeps the phone, keys, tickets and wallet. The stored flag is what makes a
        // later checkLogin report the user as logged out.
        if (isSoftLogged) {
            appDataStore.setSoftLogged(softLogged = true)
            lannovikAnalitycs.logOutEvent()
            _loginStatus.value = LoginStatus.LoggedOut(isSoftLogged = true)
        } else {
            // A full logout deletes the private key and wipes the phone, prefix, selected city
            // (-1), wallet and tickets. The status is set last, so observers reacting to LoggedOut
            // find the data already cleared.
            authorizationKeysProvider.deletePrivateKey()
            appDataStore.setUserPhone("")
            appDataStore.setUserPhonePrefix("")
            appDataStore.resetUserDataCheckState()
            appDataStore.updateSelectedCityId(-1)
            appDataStore.updateUserWalletAmount("")
            walletAmountManager.updateWalletDataWithNewValue("")
            ticketsRepositoryImpl.clearAllTicketsData()
            lannovikAnalitycs.logOutEvent()
            _loginStatus.value = LoginStatus.LoggedOut(isSoftLogged = false)
        }
    }

    /**
     * Without take-and-drive, the set without departures is used. The Lodz purchase type or city
     * ids 995 and 994 get the Lodz set, and every other city gets the default set.
     */
    fun updateBottomBar(hasTakeAndDrive: Boolean) {
        // The current city is read once for each call, so the bar only follows a city change when
        // this is called again. For example, with take-and-drive and city id 994, the Lodz set is
        // used whatever the purchase type is.
        _bottomNavItems.value = if (!hasTakeAndDrive) bottomBarItemsWithoutDepartures
        else if (cityManager.currentCity.value?.purchaseCityType.enumCityTypeToAppCity() == AppCity.LODZ) bottomBarItemsLodzProd
        else if(cityManager.currentCity.value?.cityId==995 || cityManager.currentCity.value?.cityId==994) bottomBarItemsLodzProd
        else bottomBarItems
    }

    /**
     * Returns the same cold flow each time, and each collection reads the phone again.
     */
    fun isLoggedIn() = isLoggedIn
    private fun checkWejcherowoQrCodes() = viewModelScope.launch {
        // Every call starts a new collection of the QR-code check into the shared
        // CheckWejcherowoQrCodesCollector instance.
        cityRepositoryImpl.checkWejherowoQrCode().collect(CheckWejcherowoQrCodesCollector as FlowCollector<Resource<*>>)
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
        // finish is called before startActivity; the new instance is started from the same
        // activity object.
        activity.finish() // Close current Activity
        activity.startActivity(intent)
        // Zero resources turn off the transition animation, so the restart shows no animation.
        activity.overridePendingTransition(0, 0)
    }
    fun checkWidgetState() = viewModelScope.launch {
        // Runs first in init, before the login check, so the widget is refreshed whatever the
        // login outcome.
        widgetManger.notifyTicketsChanged()
    }
}
