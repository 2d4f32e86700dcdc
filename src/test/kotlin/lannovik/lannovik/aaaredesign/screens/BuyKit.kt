/*
 * Assembles the dependencies that the buying screens' view models get from DI, on top of a
 * DataLayer: city manager, analytics, crashlytics, payment use case and a host activity. Each is
 * lazy, so only the pieces a test touches are built, and later uses share the same instance.
 * inCity brings login and city state to where the start screens leave them, and purchaseViewModel
 * wires a TicketPurchaseViewModel from these pieces. waitFor and until poll by moving the main
 * looper's clock in 20 ms steps, so viewModelScope coroutines and their delays run. Between steps
 * they sleep 20 ms of real time for IO work.
 */
package lannovik.lannovik.aaaredesign.screens

import android.app.Activity
import android.os.Looper
import java.time.Duration
import com.facebook.FacebookSdk
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.CityManagerState
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.di.FirebaseModule
import lannovik.lannovik.aaaredesign.payments.PaymentStatusManager
import lannovik.lannovik.aaaredesign.payments.PaymentStatusWebsocket
import lannovik.lannovik.aaaredesign.payments.ProcessPaymentUseCase
import lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseViewModel
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsGlanceRepository
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.WidgetUpdateManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The pieces above the data layer that the buying screens get from DI, built as the DI modules build them. */
class BuyKit(val data: DataLayer) {
    /**
     * The SupervisorJob keeps one failing child from cancelling the others that share this scope.
     * Nothing here cancels the scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * A single city manager is shared, so analytics and inCity see the same current city.
     */
    val cityManager by lazy { CityManager(data.cities, scope) }
    val analytics: LannovikAnalitycs by lazy {
        // Facebook's SDK is started by LannovikApp.onCreate, which these tests do not run.
        FacebookSdk.setApplicationId(data.context.getString(R.string.facebook_app_id))
        FacebookSdk.setClientToken("test")
        FacebookSdk.sdkInitialize(data.context)
        // ConsentModeManager and analytics depend on each other. The lateinit var lets the
        // Provider lambda refer to the analytics before it is assigned; the value is read only
        // when the Provider's get is called, after the assignment.
        lateinit var lannovikAnalytics: LannovikAnalitycs
        lannovikAnalytics = FirebaseModule.provideLannovikAnalytics(data.context, FirebaseModule.provideFirebaseAnalytics(),
            ConsentModeManager(data.context, data.appDataStore, Provider { lannovikAnalytics }), data.appDataStore, cityManager)
        lannovikAnalytics
    }
    val crashlytics by lazy { FirebaseModule.provideLannovikCrashlitycsWithoutCityManager(data.context, FirebaseModule.provideFirebaseCrashlytics()) }
    val payments by lazy {
        ProcessPaymentUseCase(data.context, data.appDataStore, data.purchases,
            PaymentStatusManager(data.context, PaymentStatusWebsocket(data.context, data.appDataStore, data.purchases)))
    }
    val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Logged in (user data fetched) with the city's data loaded and the city chosen, as the start screens leave it. */
    fun inCity(phone: String, city: Int) = runBlocking {
        // updateSelectedCity stores the choice, then the city manager loads it. first() suspends
        // until a Success state comes, so inCity returns only with the city ready and never
        // returns if loading doesn't succeed.
        data.logInAndChooseCity(phone, city)
        data.cities.updateSelectedCity(city, false)
        cityManager.loadCurrentCity().first { it is CityManagerState.Success }
    }

    /**
     * Each call builds a new view model with its own RemoteConfigManager. The payment use case,
     * analytics and data layer are shared with any other view model made from this kit.
     */
    fun purchaseViewModel() = TicketPurchaseViewModel(
        data.tickets, RemoteConfigManager(FirebaseModule.provideFirebaseRemoteConfig(
            FirebaseModule.provideFirebaseRemoteConfigSettings(FirebaseModule.provideFetchInterval()))),
        data.cities, payments, data.appDataStore, data.purchases, data.push, data.context, analytics, data.users,
        WidgetUpdateManager(data.context, ActiveTicketsGlanceRepository(data.context, data.db.ticketsDao())),
    )
}

/** Runs the main looper (viewModelScope, its delays too) until the condition holds. */
fun <T> waitFor(what: () -> T?, ok: (T?) -> Boolean = { it != null && it != false }): T? {
    // Up to 1500 rounds: each one advances the main looper's clock 20 ms (30 s of looper time in
    // all) and sleeps 20 ms of real time. By default ok accepts any value that is neither null nor
    // false.
    repeat(1500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val v = what()
        if (ok(v)) return v
        Thread.sleep(20)
    }
    // what() is read once more so the failure message shows the last value.
    throw AssertionError("never came: ${what()}")
}

/** Runs the main looper (viewModelScope) until the state fits. */
fun <T> StateFlow<T>.until(ok: (T) -> Boolean): T {
    // Up to 500 rounds of 20 ms looper time and 20 ms sleep, so about 10 s of looper time before
    // failing.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (ok(value)) return value
        Thread.sleep(20)
    }
    throw AssertionError("state never fit: $value")
}
