/*
 * Sets up the program's data layer as a JUnit rule, one per test. before() starts a BackendStub,
 * puts its url into the backend system property, and builds an in-memory Room DB, a DataStore in a
 * new file, the main OkHttp/Retrofit stack and the repositories, in the order their dependencies
 * allow. after() cancels the shared IO scope, closes the DB and the backend, and clears the
 * property. The planner and take-and-drive repositories are lazy, built on first use from objects
 * that before() made. The suspend helpers drive the repositories through login, city choice and a
 * purchase, each waiting with result() for the first non-Loading state.
 */
package lannovik.lannovik.aaaredesign.data

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import java.io.File
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import lannovik.lannovik.BuildConfig
import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.JourneyPlannerTokenAuthenticator
import lannovik.lannovik.aaaredesign.api.interceptors.JourneyPlannerAuthInterceptor
import lannovik.lannovik.aaaredesign.api.services.AppApiService
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.JourneyPlannerTokenManager
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.aaaredesign.appManagers.SessionManager
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.DB
import lannovik.lannovik.aaaredesign.data.repository.ApiRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.JourneyPlannerRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TakeAndDriveRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.di.DatabaseModule
import lannovik.lannovik.aaaredesign.di.FirebaseModule
import lannovik.lannovik.aaaredesign.di.NetworkModule
import lannovik.lannovik.aaaredesign.di.ReposModule
import lannovik.lannovik.aaaredesign.di.UtilsModule
import lannovik.lannovik.aaaredesign.domain.model.body.UserProfileBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.aaaredesign.domain.model.user.UserData
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider
import lannovik.lannovik.aaaredesign.utils.keys.KeysGenerator
import lannovik.lannovik.aaaredesign.utils.notifications.NotificationApplicationRegister
import lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets.TicketLiveUpdateManager
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveGlanceRepository
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveWidgetUpdateManager
import lannovik.stubs.backend.BackendStub
import org.junit.rules.ExternalResource
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The program's data layer put together the way its DI modules put it together (NetworkModule's
 * OkHttp/Retrofit with every interceptor, DatabaseModule's mappers, ReposModule's repositories),
 * on an in-memory Room DB, pointed at the backend stand-in on 127.0.0.1 by lannovik.backend.
 */
class DataLayer : ExternalResource() {
    /**
     * Assigned first in before(); its url goes into the system property before any client is
     * built.
     */
    lateinit var backend: BackendStub
    lateinit var context: Application
    /**
     * In-memory, so each test starts with empty tables. Main-thread queries are allowed because
     * tests call DAOs directly from runBlocking.
     */
    lateinit var db: DB
    lateinit var appDataStore: AppDataStore
    lateinit var session: SessionManager
    lateinit var users: UserRepositoryImpl
    lateinit var cities: CityRepositoryImpl
    lateinit var tickets: TicketsRepositoryImpl
    lateinit var purchases: PurchasesRepositoryImpl
    lateinit var push: PushNotificationRepositoryImpl
    lateinit var analytics: LannovikAnalitycs
    lateinit var remoteConfig: RemoteConfigManager
    /**
     * Shared by the DataStore, interceptors, mappers and repositories. SupervisorJob keeps one
     * failed child from cancelling the rest. It is cancelled in after(), so nothing built here
     * outlives its test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * retrofit, api and client are set in before(); the lazy properties read them, so touching
     * reports, planner or takeAndDrive before before() throws an uninitialized-property error.
     */
    private lateinit var retrofit: Retrofit
    private lateinit var api: AppApiService
    lateinit var crashlytics: LannovikCrashlytics
    lateinit var cityManager: CityManager
    /**
     * The main OkHttp client, which carries the auth and unauthorized-checker interceptors;
     * takeAndDrive reuses it.
     */
    private lateinit var client: OkHttpClient

    /** The support-report repository, as ReposModule wires it. */
    val reports: ApiRepositoryImpl by lazy { ReposModule.provideApiRepository(context, api, crashlytics) }

    /** The journey planner on its own OkHttp client (planner token from the main API, Bearer on every call). */
    val planner: JourneyPlannerRepositoryImpl by lazy {
        // The planner token is kept in the same appDataStore, shared by the auth interceptor and
        // the authenticator.
        val tokens = JourneyPlannerTokenManager(appDataStore)
        // This local client shadows the field. In place of the auth and unauthorized-checker
        // interceptors it has the planner's own interceptor and authenticator. The authenticator
        // gets api through a lambda, which is read only when a 401 arrives.
        val client = NetworkModule.provideJourneyPlannerHttpClient(
            NetworkModule.provideHttpLoggingInterceptor(),
            NetworkModule.provideConnectivityInterceptor(context),
            NetworkModule.providePlatformTypeHeaderInterceptor(),
            NetworkModule.provideCurrentLanguageHeaderInterceptor(),
            NetworkModule.provideApiVersionInterceptor(),
            NetworkModule.provideSelectedCityInterceptor(appDataStore),
            NetworkModule.provideDeviceIdInterceptor(context),
            NetworkModule.provideMobileVersionInterceptor(),
            NetworkModule.provideTimestampHeaderInterceptor(context, UtilsModule.provideTimestampValidator(), scope),
            JourneyPlannerAuthInterceptor(tokens),
            JourneyPlannerTokenAuthenticator(tokens) { api },
            NetworkModule.provideCache(context),
        )
        // Shares the DB, the scope, cityManager and the cities repository (through the location
        // checker) with the main layer, so a city selected through appDataStore also applies to
        // planner calls.
        ReposModule.provideJourneyPlannerRepository(
            context, appDataStore, scope, db.ticketsDao(), db.journeyPlannerDao(), crashlytics,
            NetworkModule.provideJourneyPlannerService(NetworkModule.provideJourneyPlannerRetrofit(client, NetworkModule.provideGsonConverterFactory())),
            cityManager, UtilsModule.provideUserLocationChecker(context, scope, cities), db.timetableStopDao(),
        )
    }

    /** Take-and-drive on the main OkHttp client, as NetworkModule gives it, with the widget manager it updates. */
    val takeAndDrive: TakeAndDriveRepositoryImpl by lazy {
        // The widget repository reads users, cities, preferences and the selected city from the
        // same DB and stores as the repository it serves.
        val glance = TakeAndDriveGlanceRepository(context, db.userDao(), db.cityDao(), appDataStore, cityManager)
        // The take-and-drive Retrofit is built on the main client field, not the planner's.
        ReposModule.provideTakeAndDriveRepository(
            context, NetworkModule.provideTakeAndDrive(NetworkModule.provideTakeAndDriveRetrofit(client, NetworkModule.provideGsonConverterFactory())),
            db.userDao(), cityManager, TakeAndDriveWidgetUpdateManager(context, glance),
        )
    }

    override fun before() {
        // BackendStub.start(0) is called first, because the property below takes its url.
        backend = BackendStub.start(0)
        // Set before any NetworkModule call, since the backend address comes from this property.
        System.setProperty(BuildConfig.BACKEND_PROPERTY, backend.url())
        context = ApplicationProvider.getApplicationContext()
        // The Firebase providers used further down need a default FirebaseApp to exist.
        FirebaseApp.initializeApp(context)
        // Reads context, so it must follow the line above it. Without a validated network the
        // connectivity interceptor would see the device as offline.
        online(true)
        db = Room.inMemoryDatabaseBuilder(context, DB::class.java).allowMainThreadQueries().build()
        // A nanoTime-stamped file name gives each DataStore its own file, and DataStore allows
        // only one active instance per file.
        appDataStore = AppDataStore(PreferenceDataStoreFactory.create(scope = scope) {
            File(context.filesDir, "data-${System.nanoTime()}.preferences_pb")
        })
        // PlainRsa is passed where KeysGenerator would otherwise use the device key store.
        val keys = AuthenticationKeysProvider(KeysGenerator(context, appDataStore, scope, PlainRsa()), context)
        // users is assigned further down; the Provider defers reading it, so SessionManager must
        // not call it during construction.
        session = SessionManager(context, Provider { users })
        // The interceptors are passed in NetworkModule's parameter order, as the DI graph does.
        client = NetworkModule.provideHttpClient(
            NetworkModule.provideHttpLoggingInterceptor(),
            NetworkModule.provideConnectivityInterceptor(context),
            NetworkModule.providePlatformTypeHeaderInterceptor(),
            NetworkModule.provideCurrentLanguageHeaderInterceptor(),
            NetworkModule.provideApiVersionInterceptor(),
            NetworkModule.provideAuthenticationHeaderInterceptor(appDataStore, keys),
            NetworkModule.provideUnauthorizedCheckerInterceptor(scope, session),
            NetworkModule.provideSelectedCityInterceptor(appDataStore),
            NetworkModule.provideDeviceIdInterceptor(context),
            NetworkModule.provideMobileVersionInterceptor(),
            NetworkModule.provideTimestampHeaderInterceptor(context, UtilsModule.provideTimestampValidator(), scope),
        )
        retrofit = NetworkModule.provideRetrofit(client, NetworkModule.provideGsonConverterFactory())
        api = NetworkModule.provideService(retrofit)
        val userService = NetworkModule.provideUserService(retrofit)
        // The variant without a city manager is needed because CityManager needs cities, and
        // cities needs crashlytics.
        crashlytics = FirebaseModule.provideLannovikCrashlitycsWithoutCityManager(context, FirebaseModule.provideFirebaseCrashlytics())
        val translations = db.appTranslationsDao()
        cities = ReposModule.provideCitiesRepository(
            context, db.cityDao(), translations, api, crashlytics, db.ticketsDao(),
            DatabaseModule.provideAvailableCitiesListResponseMapper(db.cityDao(), scope),
            DatabaseModule.provideTicketTypeMapper(translations, db.ticketsDao()),
            DatabaseModule.provideSingleTicketTypeMapper(translations),
            ReposModule.provideAppTranslationRepository(appDataStore, translations, db.ticketsDao(), db.cityDao()),
            appDataStore, db.chubDao(), db.cityAlertsDao(), DatabaseModule.provideCityAlertsNotificationListMapper(db.cityAlertsDao()),
        )
        // Built only once cities exists.
        cityManager = CityManager(cities, scope)
        // ConsentModeManager gets a Provider of the very property being assigned here, which
        // breaks the cycle between analytics and consent.
        analytics = FirebaseModule.provideLannovikAnalytics(
            context, FirebaseModule.provideFirebaseAnalytics(), ConsentModeManager(context, appDataStore, Provider { analytics }),
            appDataStore, cityManager,
        )
        users = ReposModule.provideUserRepository(
            context, db, api, userService, db.userDao(), DatabaseModule.provideUserDataMapper(),
            DatabaseModule.provideUserProfileMapper(appDataStore), DatabaseModule.provideUserProfilesListMapper(appDataStore),
            DatabaseModule.provideInvoiceCompanyMapper(appDataStore), DatabaseModule.provideInvoiceCompanyListMapper(appDataStore),
            appDataStore, keys, crashlytics, analytics,
        )
        remoteConfig = RemoteConfigManager(FirebaseModule.provideFirebaseRemoteConfig(
            FirebaseModule.provideFirebaseRemoteConfigSettings(FirebaseModule.provideFetchInterval())))
        // The register is built before the push repository, which needs it.
        val register = NotificationApplicationRegister(context, appDataStore, FirebaseModule.provideFirebaseMessaging(), remoteConfig, scope, crashlytics)
        push = ReposModule.providePushNotificationRepository(
            context, appDataStore, NetworkModule.provideNotificationService(retrofit), db.pushNotificationDao(), scope, cityManager,
            register, db.ticketsDao(), crashlytics, remoteConfig, db.userDao(),
        )
        // The cycle is closed here; the register must not reach for the push repository before
        // this line.
        register.pushNotificationRepositoryProvider = Provider { push }
        // Tickets take the push repository lazily through a Provider as well.
        tickets = ReposModule.provideTicketsRepository(
            context, NetworkModule.proviceActivationService(retrofit), db.ticketsDao(), translations,
            DatabaseModule.provideVariousTicketMapper(translations, db.ticketsDao()),
            DatabaseModule.provideVariousTicketListMapper(translations, db.ticketsDao()),
            DatabaseModule.provideTicketForActivationMapper(translations),
            DatabaseModule.provideTicketForActivationListMapper(translations),
            userService, cityManager, appDataStore, crashlytics, Provider { push }, db.userDao(),
            TicketLiveUpdateManager(context, db.ticketsDao(), appDataStore),
        )
        // Built last, because it depends on tickets and keys.
        purchases = ReposModule.providePurchasesRepository(
            context, NetworkModule.providePaymentService(retrofit), appDataStore, tickets, keys, crashlytics,
        )
    }

    override fun after() {
        // Cancelling first stops coroutines that might still use the DB or the backend while they
        // close.
        scope.cancel()
        db.close()
        backend.close()
        // Cleared so a later test or class does not read this test's backend address.
        System.clearProperty(BuildConfig.BACKEND_PROPERTY)
    }

    /** What the device reports: a validated network, or none. */
    fun online(on: Boolean) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A new capabilities object starts empty, so off means a network without VALIDATED rather
        // than no capabilities at all.
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Replaces the capabilities of whatever network the shadow reports as active.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Logs a phone in as a person would: SMS code asked for, read from the "SMS", typed back. */
    suspend fun logIn(phone: String) {
        // Uses country prefix 48. check throws IllegalStateException on any result other than
        // Success, which stops the test there.
        check(users.sendSms(phone, "48").result() is Resource.Success)
        // The code is read from what the backend issued for that phone, so it must follow sendSms.
        check(users.verifySms(phone, backend.lastSmsCode(phone), "48").result() is Resource.Success)
    }

    /** Logs in, selects the city and loads its data; personal (periodical) tickets need the holder's name on the main profile. */
    suspend fun logInAndChooseCity(phone: String, city: Int) {
        logIn(phone)
        // The city list is forced from the API first, so the city exists locally before it is
        // selected.
        cities.getCities(forceApiCall = true).result()
        cities.updateSelectedCity(city, false)
        // Loads the city's config and ticket types into Room, which order() reads.
        cities.checkForCityData(city).result()
        val user = (users.getUserDataFromApi().result() as Resource.Success).data as UserData
        // Throws if the profile list is null or none of its profiles is marked main.
        val main = user.userProfiles!!.first { it.isMainProfile == true }.id
        // Sets a fixed first and last name on the main profile.
        users.updateUserProfiles(UserProfileBody(user.id, main, "Anna", "Nowak"), user.id, main).result()
    }

    /** Quick transfer, as offered for the city's tickets or for wallet top-ups. */
    suspend fun transfer(city: Int?) = (purchases.getPurchasePaymentMethods(city == null, city).result() as Resource.Success).data
        .mapNotNull { it.payMethod }.first { it.paymentMethodId == "pbl" }

    /** An order of one ticket of the type, paid by quick transfer. */
    suspend fun order(city: Int, ticketId: Long): CreatePaymentBody {
        // Needs the city's ticket types already in Room (via logInAndChooseCity); the !! throws if
        // none were stored for the city, and first throws if none has this id.
        val type = db.ticketsDao().getAllTicketsForCity(city)!!.first { it.ticketId == ticketId }
        // A non-null city makes transfer ask for the city's ticket methods (first argument false)
        // rather than wallet top-up methods, and pick the "pbl" method.
        val method = transfer(city)
        return CreatePaymentBody(
            uniqueId = type.uniqueTicketId, ticketType = type.ticketType, ticketTypeId = type.ticketId.toInt(), ticketCount = 1,
            paymentCityConfigId = method.paymentCityConfigId, paymentCityMethodId = method.paymentCityMethodId,
            paymentMethodId = method.paymentMethodId, paymentMethodType = method.paymentMethodType, countryPrefix = "48",
        )
    }

    /** Places the order; the payment stand-in settles it as paid (or not). */
    suspend fun buy(phone: String, city: Int, ticketId: Long, paid: Boolean): CheckPaymentStatusBody {
        // Sends one ticket of the type, paid by quick transfer.
        val body = order(city, ticketId)
        val order = purchases.createPayment(body, walletTopUpPayment = false).result()
        // Only checks that the backend accepted the order; payment is settled separately below.
        check((order as Resource.Success).data.isSuccess == true)
        // The order id is taken from the backend's record for this phone, not from the
        // createPayment result.
        val orderId = backend.lastOrderId(phone)
        // When paid is false the order is left unpaid, so a later status check sees an unpaid
        // order.
        if (paid) backend.markPaid(orderId)
        // Carries the order id and ticket type for a later payment-status check.
        return CheckPaymentStatusBody(orderId, false, "", body.ticketType)
    }
}

/** The first state after Loading (the repositories' flows stay open after their result). */
suspend fun <T> Flow<T>.result(): T = withTimeout(20_000) { first { it !is Resource.Loading } }

/** The device key store (AndroidKeyStore) does not exist under Robolectric: plain RSA keys stand in for it. */
private class PlainRsa : KeyPairGenerator("RSA") {
    /**
     * A JDK RSA generator with 2048-bit keys.
     */
    private val rsa = getInstance("RSA").apply { initialize(2048) }
    /**
     * Any parameter spec passed by KeysGenerator is ignored, so keys always follow the settings of
     * the generator above.
     */
    override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {}
    /**
     * Each call returns a new key pair from the inner generator.
     */
    override fun generateKeyPair(): KeyPair = rsa.generateKeyPair()
}
