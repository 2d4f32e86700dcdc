/*
 * Hosts the app in one activity: it builds the Compose tree, the top-level navigation and the
 * nested after-login navigation, and routes payment, push and link intents into them. Payment
 * results come in through three activity-result launchers or through the onActivityResult
 * overloads, where the processPaymentUseCase flags choose adding a card, then Google Pay, then the
 * web payment status, in that order. New intents reach the UI through currentIntent, which
 * onNewIntent updates and AfterLoginNavigation keys its effects on. Handlers remove the extras and
 * link data they consume, so a re-run effect or a later onResume does not act on them again.
 * checkDeepLink logs campaign parameters and, for a logged-in user, stores a link behavior in
 * AppDataStore.
 */
package lannovik.lannovik.aaaredesign

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ComponentCaller
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService
import dagger.hilt.android.AndroidEntryPoint
import dev.chrisbanes.haze.rememberHazeState
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.appManagers.ActivationEvent
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.InAppUpdateManger
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppEvent
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.aaaredesign.appManagers.SessionManager
import lannovik.lannovik.aaaredesign.appManagers.TimeManager
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationContainer
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.DeepLinkBehavior
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.LoginStatus
import lannovik.lannovik.aaaredesign.domain.model.NotificationData
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse
import lannovik.lannovik.aaaredesign.payments.ProcessPaymentUseCase
import lannovik.lannovik.aaaredesign.ui.AppTheme
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.ConnectivityObserver
import lannovik.lannovik.aaaredesign.utils.NoIndication
import lannovik.lannovik.aaaredesign.utils.notifications.NotificationsHandler
import lannovik.lannovik.aaaredesign.utils.timeUtils.TimeProvider

@AndroidEntryPoint(BaseAppCompatActivity::class)
class LannovikActivity : Hilt_LannovikActivity() {

    /**
     * Passed by LannovikApp to LannovikActivityContent as isOnlineState, and unregistered in
     * onDestroy.
     */
    @Inject lateinit var connectivityObserver: ConnectivityObserver
    @Inject lateinit var lannovikAnalitycs: LannovikAnalitycs
    @Inject lateinit var consentModeManager: ConsentModeManager
    @Inject lateinit var remoteConfigManager: RemoteConfigManager
    @Inject lateinit var appDataStore: AppDataStore
    @Inject lateinit var notificationsHandler: NotificationsHandler
    @Inject lateinit var appNotificationAppManager: NotificationAppManager
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var cityManager: CityManager
    @Inject lateinit var timeProvider: TimeProvider


    /**
     * Created in onCreate rather than at construction, because it needs the injected cityManager
     * and remoteConfigManager along with the update launcher.
     */
    private lateinit var inAppUpdateManager: InAppUpdateManger

    // True while the four-argument onActivityResult runs its super call, which forwards to the
    // three-argument overload; that overload then leaves the routing to the caller.
    private var forwardedFromCallerOverload = false

    /**
     * The intent the content hands AppNavigation: the one the activity started with, then each one
     * that onNewIntent sets, so that the after-login effects handle it as at a cold start.
     */
    val currentIntent by lazy { mutableStateOf<Intent?>(intent) }

    /**
     * Registered in a property initializer, so registration happens before the activity is
     * started, as registerForActivityResult requires; the update result itself is ignored here.
     */
    private val updateResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { }


    /**
     * Shared by the launchers below and by both onActivityResult overloads, whose route is decided
     * by its isAddingCardProcess and isGooglePayProcess flags.
     */
    @Inject lateinit var processPaymentUseCase: ProcessPaymentUseCase

    private val googlePayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // Both OK and CANCELED go to handlePaymentError with handleAsSuccess = true; only any
            // other code counts as a failure.
            Activity.RESULT_OK, Activity.RESULT_CANCELED -> {
                // The empty collector discards whatever the flow emits; collecting inside
                // lifecycleScope ties the work to the activity, which cancels it when destroyed.
                lifecycleScope.launch {
                    processPaymentUseCase
                        .handlePaymentError(intent = result.data, handleAsSuccess = true)
                        .collect { }
                }
            }
            else -> {
                Log.e("ZBN", "Google Pay failed with code: ${result.resultCode}")
                lifecycleScope.launch {
                    processPaymentUseCase
                        .handlePaymentError(intent = result.data, handleAsSuccess = false)
                        .collect { }
                }
            }
        }
    }

    /**
     * Passes the raw code and data to the use case with this activity as context; the same call
     * runs from onActivityResult when isAddingCardProcess is set.
     */
    private val addCardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        processPaymentUseCase.handleAddingCardResult(result.resultCode, result.data, this)
    }

    /**
     * Routes the web payment screen's result by the status that WebPaymentService extracts from
     * the returned intent.
     */
    private val paymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val paymentDetails = result.data?.let { WebPaymentService.extractPaymentResult(it) }

        // CANCEL_PAYMENT is passed on with handleAsSuccess = true and PAYMENT_ERROR with false;
        // SUCCESS needs no handling in this callback.
        when (paymentDetails?.webPaymentStatus) {
            WebPaymentStatus.SUCCESS -> {
            }
            WebPaymentStatus.CANCEL_PAYMENT -> {
                lifecycleScope.launch {
                    processPaymentUseCase
                        .handlePaymentError(intent = result.data, handleAsSuccess = true)
                        .collect { }
                }
            }
            WebPaymentStatus.PAYMENT_ERROR -> {
                lifecycleScope.launch {
                    processPaymentUseCase
                        .handlePaymentError(intent = result.data, handleAsSuccess = false)
                        .collect { }
                }
            }
            else -> {
                Log.w("ZBN", "Unknown payment status")
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen has to be installed before super.onCreate.
        installSplashScreen()
        // The portrait lock is skipped on API 26 only; every other level, lower or higher, is
        // locked to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Injection happens inside this call, so everything after it may use the injected fields.
        super.onCreate(savedInstanceState)
        // Handles the link of the intent the activity started with; later intents reach
        // checkDeepLink through onNewIntent.
        checkDeepLink()
        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        TimeProvider.setInstance(timeProvider)
        TimeManager.init(this)


        inAppUpdateManager = InAppUpdateManger(this, updateResultLauncher, cityManager, remoteConfigManager)

        setContent {

            // The Lazy from viewModels is remembered, so recomposition reuses the same delegate;
            // the view model itself is scoped to the activity.
            val viewModel by remember { viewModels<LannovikActivityViewModel>() }

            // Below API 28 the theme gets delayEnabled and the press indication is replaced by
            // NoIndication.
            val isSdkEarlyApi28 = Build.VERSION.SDK_INT < Build.VERSION_CODES.P

            val customIndication: Indication = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LocalIndication.current
            } else {
                NoIndication
            }


            // Registered once for the life of the content and removed on dispose.
            // ComponentActivity calls it from super.onNewIntent, so it runs before the rest of
            // onNewIntent; removing the extra keeps onResume, which reads the intent set by
            // setIntent, from handling the same click again with forceReload.
            DisposableEffect(Unit) {
                val listener = androidx.core.util.Consumer<Intent> { intent ->
                    if (intent.hasExtra("notification_data")) {
                        // API 33 added the typed getParcelableExtra; older levels use the untyped,
                        // deprecated one.
                        val pushData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableExtra<NotificationData>("notification_data", NotificationData::class.java)
                        } else {
                            intent.getParcelableExtra<NotificationData>("notification_data")
                        }

                        // When no NotificationData can be read, the extra is left on the intent.
                        pushData?.let {
                            viewModel.appNotificationAppManager.handleNotificationClick(it)
                            intent.removeExtra("notification_data")
                        }
                    }
                }

                addOnNewIntentListener(listener)

                onDispose { removeOnNewIntentListener(listener) }
            }

            // Everything below reads the view model's managers and flows through
            // LocalUserState.current.
            CompositionLocalProvider(
                LocalUserState provides viewModel,
                LocalIndication provides customIndication
                ) {
                // collectAsState recomposes the theme whenever currentTheme emits a new value.
                AppTheme(appTheme = viewModel.currentTheme.collectAsState().value, delayEnabled = isSdkEarlyApi28) {
                    KeepScreenOn {
                        val appState = rememberAppState()
                        CompositionLocalProvider(LocalUserState provides viewModel) {
                            LannovikApp(appState = appState)
                        }
                    }
                }
            }
        }

        // Runs after setContent on every onCreate, including when the activity is recreated.
        consentModeManager.checkConsent(activity = this@LannovikActivity)

    }

    /**
     * When the framework calls this caller-aware overload, the flag stops the three-argument
     * overload, reached through super, from routing the same result a second time. try/finally
     * clears the flag even if super throws, so a later direct call still routes.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("UseKtx")
    @RequiresApi(Build.VERSION_CODES.S)
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        caller: ComponentCaller
    ) {
        forwardedFromCallerOverload = true
        try {
            super.onActivityResult(requestCode, resultCode, data, caller)
        } finally {
            forwardedFromCallerOverload = false
        }

        processPaymentUseCase.isGooglePayProcess()
        // Adding a card is checked first; when its flag is set, neither the Google Pay flag nor
        // the web status is looked at.
        val isAddingCardProcess = processPaymentUseCase.isAddingCardProcess()

        if (isAddingCardProcess) {
            processPaymentUseCase.handleAddingCardResult(resultCode, data, this)
            return
        }

        if (processPaymentUseCase.isGooglePayProcess()) {

            when (resultCode) {
                // On OK the returned data goes to handleGooglePayResult and nothing else in this
                // method runs.
                RESULT_OK -> {
                    processPaymentUseCase.handleGooglePayResult(
                        intent = data,
                        context = this
                    )
                    return
                }

                // Google Pay cancellation goes through handlePaymentError with handleAsSuccess =
                // true and a null intent. Unknown codes pass the returned data with
                // handleAsSuccess = false. Its result ends the pending Google Pay flow through
                // handleGooglePayCancellation or handleGooglePayError.
                RESULT_CANCELED -> {
                    lifecycleScope.launch {
                        processPaymentUseCase
                            .handlePaymentError(intent = null, handleAsSuccess = true)
                            .collect(CallerResultGooglePayCancelCollector(this@LannovikActivity))
                    }
                    return
                }

                else -> {
                    Log.e("ZBN", "Google Pay unknown result code: $resultCode")
                    lifecycleScope.launch {
                        processPaymentUseCase
                            .handlePaymentError(intent = data, handleAsSuccess = false)
                            .collect(CallerResultGooglePayErrorCollector(this@LannovikActivity))
                    }
                    return
                }
            }
        }

        // Reached only when neither the card flow nor the Google Pay flow is pending; with null
        // data the status is null and the else branch logs it as "null".
        val paymentDetails = data?.let { WebPaymentService.extractPaymentResult(it) }
        when (paymentDetails?.webPaymentStatus) {
            WebPaymentStatus.SUCCESS -> {
            }

            WebPaymentStatus.CANCEL_PAYMENT -> {
                lifecycleScope.launch {
                    processPaymentUseCase
                        .handlePaymentError(intent = data, handleAsSuccess = true)
                        .collect(CallerResultWebCancelNoopCollector)
                }
            }

            WebPaymentStatus.PAYMENT_ERROR -> {
                lifecycleScope.launch {
                    processPaymentUseCase
                        .handlePaymentError(intent = data, handleAsSuccess = false)
                        .collect(CallerResultWebErrorNoopCollector)
                }
                return
            }

            else -> {
                Log.w("ZBN", "Unknown payment status: ${paymentDetails?.webPaymentStatus}")
                return
            }
        }
    }


    /**
     * When called directly rather than through the caller-aware overload, it applies the same
     * routing: adding a card first, then Google Pay by result code, then the web payment status.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is set only while the caller-aware overload's super call runs; returning here
        // after super keeps the result from being routed twice.
        if (forwardedFromCallerOverload) return

        processPaymentUseCase.isGooglePayProcess()
        val isAddingCardProcess = processPaymentUseCase.isAddingCardProcess()

        if (isAddingCardProcess) {
            processPaymentUseCase.handleAddingCardResult(resultCode, data, this)
            return
        }

        if (processPaymentUseCase.isGooglePayProcess()) {

            // Example: with the Google Pay flag set, RESULT_OK runs only handleGooglePayResult,
            // RESULT_CANCELED sends a null intent with handleAsSuccess = true, and any other code
            // sends the data with handleAsSuccess = false.
            when (resultCode) {
                RESULT_OK -> {
                    processPaymentUseCase.handleGooglePayResult(
                        intent = data,
                        context = this
                    )
                    return
                }

                RESULT_CANCELED -> {
                    lifecycleScope.launch {
                        processPaymentUseCase
                            .handlePaymentError(intent = null, handleAsSuccess = true)
                            .collect(GooglePayCancelCollector(this@LannovikActivity))
                    }
                    return
                }

                else -> {
                    Log.e("ZBN", "Google Pay unknown result code: $resultCode")
                    lifecycleScope.launch {
                        processPaymentUseCase
                            .handlePaymentError(intent = data, handleAsSuccess = false)
                            .collect(GooglePayErrorCollector(this@LannovikActivity))
                    }
                    return
                }
            }
        }

        // Example: data whose extracted status is CANCEL_PAYMENT calls handlePaymentError with
        // handleAsSuccess = true, PAYMENT_ERROR with false, and SUCCESS does nothing.
        val paymentDetails = data?.let { WebPaymentService.extractPaymentResult(it) }
        when (paymentDetails?.webPaymentStatus) {
            WebPaymentStatus.SUCCESS -> {
            }

            WebPaymentStatus.CANCEL_PAYMENT -> {
                lifecycleScope.launch {
                    processPaymentUseCase
                        .handlePaymentError(intent = data, handleAsSuccess = true)
                        .collect(WebCancelNoopCollector)
                }
            }

            WebPaymentStatus.PAYMENT_ERROR -> {
                lifecycleScope.launch {
                    processPaymentUseCase
                        .handlePaymentError(intent = data, handleAsSuccess = false)
                        .collect(WebErrorNoopCollector)
                }
                return
            }

            else -> {
                Log.w("ZBN", "Unknown payment status: ${paymentDetails?.webPaymentStatus}")
                return
            }
        }
    }


    override fun onNewIntent(intent: Intent) {
        // super dispatches the intent to the listener registered in setContent, which consumes
        // notification_data before the checks below.
        super.onNewIntent(intent)

        // Campaign logging and link behavior run for every new intent, push intents included,
        // before the PushType check.
        checkDeepLink(intent)

        // A push intent is handled here and never becomes the activity's intent or currentIntent,
        // so onResume and the after-login effects do not see it.
        if (intent.hasExtra("PushType")) {
            notificationsHandler.handlePushFromIntent(intent)

            return
        }

        // setIntent makes onResume read this intent; assigning currentIntent hands it to the
        // composition, where effects keyed on the intent re-run with it.
        setIntent(intent)
        currentIntent.value = intent
    }

    override fun onResume() {
        super.onResume()
        TimeManager.detectTimeManipulation()

        // Covers the intent the activity started with or was last given by setIntent.
        // notification_data is checked first, so an intent carrying both keys is handled only as a
        // notification click, with forceReload = true.
        if (intent.hasExtra("notification_data")) {
            val pushData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("notification_data", NotificationData::class.java)
            } else {
                intent.getParcelableExtra<NotificationData>("notification_data")
            }

            // Removing the consumed extra makes the next resume skip it.
            pushData?.let {
                appNotificationAppManager.handleNotificationClick(notificationData = it, forceReload = true)
                intent.removeExtra("notification_data")
            }
        } else if (intent.hasExtra("PushType")) {
            notificationsHandler.handlePushFromIntent(intent)
            intent.removeExtra("PushType")
        }
    }
    /**
     * Example: a link whose query has utm_source=a and utm_campaign=c logs campaign c, source a
     * and an empty medium; a link with none of the three parameters logs nothing.
     */
    private fun checkDeepLink(intent: Intent? = this.intent) {
        val appLinkData: Uri? = intent?.data

        // Intents without data stop here, before any analytics or stored behavior.
        if (appLinkData == null) return

        val utmSource = appLinkData.getQueryParameter("utm_source").orEmpty()
        val utmMedium = appLinkData.getQueryParameter("utm_medium").orEmpty()
        val utmCampaign = appLinkData.getQueryParameter("utm_campaign").orEmpty()

        if (utmSource.isNotEmpty() || utmMedium.isNotEmpty() || utmCampaign.isNotEmpty()) {
            lannovikAnalitycs.logCustomCampaign(
                campaignName = utmCampaign,
                source = utmSource,
                medium = utmMedium
            )
        }

        // The login check suspends, so it runs in lifecycleScope; the campaign event above is
        // logged whether or not the user is logged in.
        lifecycleScope.launch {
            val isUserDataNotEmpty = appDataStore.isUserLogged()

            if (isUserDataNotEmpty) {
                when {
                    // single-tickets is tested first, so a path containing both segments stores
                    // the single-tickets behavior, and a path with neither stores nothing.
                    appLinkData.path?.contains("single-tickets") == true -> {
                        val behavior = DeepLinkBehavior.GO_TO_SINGLE_TICKETS.behavior
                        appDataStore.updateAfterClickAppLinkBehavior(behavior)
                    }
                    appLinkData.path?.contains("periodical-tickets") == true -> {
                        val behavior = DeepLinkBehavior.GO_TO_PERIODICAL_TICKETS.behavior
                        appDataStore.updateAfterClickAppLinkBehavior(behavior)
                    }
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        connectivityObserver.unregister()
    }
}

/**
 * The program's screen: the connectivity banner and the consent dialog (LannovikActivityContent)
 * around the navigation root.
 */
@Composable
fun LannovikApp(appState: AppState) {
    // Requires the composition's context to be this activity itself; any other or wrapped context
    // fails the cast.
    val activity = LocalContext.current as LannovikActivity
    val userState = LocalUserState.current
    // LannovikActivityContent returns a composable function that the trailing () invokes at once;
    // the user state is passed as an already computed Lazy.
    LannovikActivityContent(
        isAndroid8 = Build.VERSION.SDK_INT < Build.VERSION_CODES.P,
        activity = activity,
        isOnlineState = activity.connectivityObserver.isOnline,
        localUserState = lazyOf(userState)
    )()
}

/**
 * Keeps the display on while the content is shown (tickets and their QR codes are shown to
 * inspectors).
 */
@Composable
fun KeepScreenOn(content: @Composable () -> Unit) {
    val view = LocalView.current
    // Keyed on the view: if a different view is supplied, the old view's flag is cleared on
    // dispose before the new one is set, and leaving the composition clears it too.
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
    content()
}

@Composable
fun AppNavigation(
   intent: Intent? = null,
   appStateManager: LannovikActivityViewModel
) {
   // Owns the top-level back stack; AfterLoginNavigation creates a separate controller of its own.
   val navController = rememberNavController()
   // The home route reads the intent through this state: a NavHost builder that held the intent
   // itself would be new with each intent, and a new graph clears the back stack.
   val currentIntent by rememberUpdatedState(intent)

   val loginStatus by appStateManager.loginStatus.collectAsStateWithLifecycle()   // <<< kluczowe

   val context = LocalContext.current

   /* ----------------------------------------------------------------
            ODPALAJ NAWIGACJĘ TYLKO, GDY `loginStatus` SIĘ ZMIENI
       ---------------------------------------------------------------- */
   LaunchedEffect(loginStatus) {
       // Checking and Error leave the current destination as it is, so at launch the app stays on
       // StartPage until LoggedIn or LoggedOut arrives.
       when (loginStatus) {
           // ───────── Nadal sprawdzamy? – czekamy ─────────
           is LoginStatus.Checking -> Unit

           // ───────── Zalogowany? – sprawdź miasto ─────────
           is LoginStatus.LoggedIn -> {
               // The explicit cast is needed because loginStatus is a delegated property, which
               // Kotlin cannot smart-cast. After checkWidgetState, a LoggedIn with a city goes to
               // HomeScreen, and one with a null city goes to ConfigUserCityScreen.
               appStateManager.checkWidgetState()
               (loginStatus as? LoginStatus.LoggedIn)?.city?.let {
                   navController.navigate(LannovikScreens.HomeScreen()) {
                       popUpTo(0)
                   }
               } ?: navController.navigate(LannovikScreens.ConfigUserCityScreen) {
                   popUpTo(0)
               }
           }

           is LoginStatus.Error -> Unit

           // ───────── Wylogowany – od razu do Login ─────────
           is LoginStatus.LoggedOut -> {
               navController.navigate(LannovikScreens.LoginScreen) {
                   popUpTo(0) { inclusive = true }
               }
           }
       }
   }

   // DAWN gets three colour stops and every other theme two; Compose replaces the infinite end y
   // with the drawing height, so the gradient runs top to bottom over the whole Box.
   val gradientBrush = Brush.linearGradient(
       colors = buildList {
           add(LannovikTheme.colors.startBgColor)
           if (appStateManager.currentTheme.value == LannovikTheme.AppTheme.DAWN) {
               add(LannovikTheme.colors.middleBgColor)
           }

           add(LannovikTheme.colors.endBgColor)
       },
       start = Offset.Zero,
       end = Offset(0f, Float.POSITIVE_INFINITY)
   )

   Box(modifier = Modifier.background(gradientBrush)) {
            NavHost(navController = navController, startDestination = LannovikScreens.StartPage) {
                composable<LannovikScreens.StartPage> {
                   StartPageDestination(it)
                }

                composable<LannovikScreens.LoginScreen> {
                   // Each factory returns a composable that takes the destination's
                   // AnimatedContentScope (this) and back stack entry (it).
                   AppNavigationLoginComposable(navController, appStateManager)(this, it)
                }

                composable<LannovikScreens.ConfigUserCityScreen> {
                   AppNavigationUserCityConfigurationComposable(navController)(this, it)
                }

                composable<LannovikScreens.HomeScreen> {
                   AppNavigationAfterLoginComposable(navController, appStateManager, currentIntent)(this, it)
                }

                // SendSmsResponse is not a built-in argument type, so the route gets a NavType
                // that encodes it with the default Json instance and allows null.
                composable<LannovikScreens.LoginOTPScreen>(
                    typeMap = mapOf(typeOf<SendSmsResponse?>() to SendSmsResponseNavType(isNullableAllowed = true, json = Json)),
                ) {
                   AppNavigationLoginOtpComposable(navController)(this, it)
                }

                composable<LannovikScreens.ConfigUserSelectCityScreen> {
                   AppNavigationLoginSelectCityComposable(navController)(this, it)
                }
            }
    }
}

/**
 * Builds the after-login shell: a nested nav controller with its own app state and haze state,
 * which the bottom bar and the content share. It also runs effects for widget and link intents,
 * ticket activation status and in-app notification dialogs.
 */
@Composable
fun AfterLoginNavigation(
    mainNavController: NavHostController,
    appStateManager: LannovikActivityViewModel,
    appIntent: Intent? = null
) {
   val currentNavController = rememberNavController()
   val appState = rememberAppState(currentNavController)
   val hazeState = rememberHazeState()

   val bottomNavItems = LocalUserState.current.bottomNavItems.collectAsStateWithLifecycle()

   // Używaj collectAsStateWithLifecycle
   val activationEvent by LocalUserState.current.appTicketActivationManager.activationEvents.collectAsStateWithLifecycle(
      initialValue = ActivationEvent.ActivationIdle
   )

   // These state holders are passed to AfterLoginNavigationContent; the activation effect below
   // sets them.
   val showGlobalLoading = remember { mutableStateOf(false) }
   val showGlobalError = remember { mutableStateOf(false) }
   val errorMessage = remember { mutableStateOf<String?>(null) }
   val context = LocalContext.current

   val scope = rememberCoroutineScope()
   val notificationManager: NotificationAppManager = LocalUserState.current.appNotificationAppManager

   val notificationUiState by notificationManager.notificationState.collectAsStateWithLifecycle()

   val notificationContent = remember { mutableStateOf<List<NotificationBase>?>(null) }
   val eventState = remember<MutableState<NotificationAppEvent>> { mutableStateOf(NotificationAppEvent.None())}
   // Shared between the bottom bar and the content, which both receive the same holder.
   val showNotificationDialog = remember { mutableStateOf(false) }

   // Runs once when this composable enters composition.
   LaunchedEffect(Unit) {
      val actions = LannovikNavigationActions(currentNavController)
      actions.onGraphReady()
   }

   // Keyed on the intent object, so a new intent from onNewIntent re-runs it; the consumed extras
   // are removed, so running again with the same object does not navigate twice.
   LaunchedEffect(appIntent) {
     handleWidgetIntent(appIntent, currentNavController)
   }

   // Zbieranie zdarzeń powiadomień
   LaunchedEffect(Unit) {
      // Every event replaces eventState, which also keys the dialog. The content list is copied
      // only when the manager sends the fetched content (OpenInternalPush).
      notificationManager.notificationEvents.collect { event ->
         if (event is NotificationAppEvent.OpenInternalPush) {
            notificationContent.value = event.contentData
         }
         eventState.value = event
      }
   }

   // Reagowanie na zmianę statusu aktywacji
   LaunchedEffect(activationEvent) {
      when (val event = activationEvent) {
         is ActivationEvent.ActivationInProgress -> {
            showGlobalLoading.value = true
         }
         is ActivationEvent.ActivationSuccess -> {
            showGlobalLoading.value = false
            showGlobalError.value = false
            errorMessage.value = null
         }
         is ActivationEvent.ActivationError -> {
            showGlobalLoading.value = false
            showGlobalError.value = true
            // A null message from the event falls back to the generic ticket activation error
            // string.
            errorMessage.value = event.errorMessage ?: context.getString(AppError.TICKET_ACTIVATION_UNKNOWN_ERROR.messageId)
         }
         else -> {
            // Idle and any other event only clear the loading flag, so a shown error stays until a
            // success arrives.
            showGlobalLoading.value = false
         }

      }
   }

   // Nawigacja do ekranu po deep linku
   LaunchedEffect(appIntent) {
      // Obsługa deep linków
      if (appIntent != null) {
         // Runs before the expiring-ticket check on the same intent.
         handleDeepLink(appIntent, currentNavController)
      }

      appIntent?.let { intent ->
         // Sprawdź, czy intent zawiera dane
         if (
            intent.hasExtra("OpenExpiringTicket") &&
            intent.getBooleanExtra("OpenExpiringTicket", false) &&
            intent.hasExtra("TicketIdToOpen")
         ) {
            val ticketId = intent.getStringExtra("TicketIdToOpen")
            // Navigation and extra removal both need a non-empty id; with an empty id the extras
            // stay on the intent.
            if (!ticketId.isNullOrEmpty()) {
               val actions = LannovikNavigationActions(currentNavController)
               actions.navigateToHome(intent.getStringExtra("TicketIdToOpen"))
               intent.removeExtra("OpenExpiringTicket")   // Usunięcie po użyciu
               intent.removeExtra("TicketIdToOpen")        // Usunięcie po użyciu
            }
         }
      }
   }
   // The bottom bar and content are composable factories invoked at once; both get the nested
   // controller and showNotificationDialog, and only the content gets mainNavController.
   Scaffold(
      bottomBar = { AfterLoginBottomBar(appState, hazeState, currentNavController, showNotificationDialog, bottomNavItems)() },
      content = { AfterLoginNavigationContent(hazeState, appStateManager, showGlobalLoading, currentNavController, mainNavController, showNotificationDialog, showGlobalError, errorMessage)(it) }
   )

   if (notificationUiState.shouldShowDialog) {
      // A change in the template id, the latest event or the content id recreates
      // NotificationContainer, dropping whatever it remembered for the previous notification.
      key(
         notificationUiState.notificationData?.templateId,
         eventState.value,
         notificationUiState.contentId
      ) {
         NotificationContainer(
            appStateManager,
            hazeState,
            notificationCurrentEvent = eventState.value,
            notificationData = notificationUiState.notificationData,
            notifications = notificationContent.value,
            notificationId = notificationUiState.contentId,
            onDismiss = {
               scope.launch { notificationManager.dismissNotificationDialog() }
            }
         )
      }
   }
}

/**
 * Example: a path containing /kup-ponownie with id=12 and cityid=5 navigates to
 * PurchaseTicketScreen(12, "5", date). A non-numeric id becomes null and missing parameters are
 * passed as null; clearing data afterwards stops a re-run with the same intent from navigating
 * twice.
 */
private fun handleDeepLink(intent: Intent, navController: NavHostController) {
   intent.data?.let { data ->
      when {
         data.path?.contains("/kup-ponownie") == true -> {
            val ticketId = data.getQueryParameter("id")
            val stopCityId = data.getQueryParameter("cityid")
            val ticketDate = data.getQueryParameter("date")

            navController.navigate(
               LannovikScreens.PurchaseTicketScreen(
                  id = ticketId?.toIntOrNull(),
                  cityId = stopCityId,
                  date = ticketDate
               )
            )
            intent.data = null // Usuń przetworzony deep link
         }
      }
   }
}

/**
 * Only navigate_to equal to take_and_drive is handled. A missing stop_id becomes an empty string,
 * launchSingleTop avoids a second copy when the departures screen is already on top, and both
 * extras are removed after navigating.
 */
private fun handleWidgetIntent(intent: Intent?, navController: NavHostController) {
   if (intent?.getStringExtra("navigate_to") == "take_and_drive") {
      val stopId = intent.getStringExtra("stop_id")
      navController.navigate(LannovikScreens.DeparturesScreenWithStopId(stopId ?: "")) {
         launchSingleTop = true
      }
      intent.removeExtra("navigate_to")
      intent.removeExtra("stop_id")
   }
}
