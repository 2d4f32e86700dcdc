package lannovik.lannovik.aaaredesign

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import dev.chrisbanes.haze.rememberHazeState
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import lannovik.lannovik.aaaredesign.appManagers.ActivationEvent
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppEvent
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationContainer
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.repository.LoginStatus
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import kotlin.reflect.typeOf

@Composable
fun AppNavigation(
   intent: Intent? = null,
   appStateManager: LannovikActivityViewModel
) {
   val navController = rememberNavController()

   val loginStatus by appStateManager.loginStatus.collectAsStateWithLifecycle()   // <<< kluczowe

   val context = LocalContext.current

   /* ----------------------------------------------------------------
            ODPALAJ NAWIGACJĘ TYLKO, GDY `loginStatus` SIĘ ZMIENI
       ---------------------------------------------------------------- */
   LaunchedEffect(loginStatus) {
       when (loginStatus) {
           // ───────── Nadal sprawdzamy? – czekamy ─────────
           is LoginStatus.Checking -> Unit

           // ───────── Zalogowany? – sprawdź miasto ─────────
           is LoginStatus.LoggedIn -> {
               // This runs on every LoggedIn emission, before the city decides the destination.
               appStateManager.checkWidgetState()
               (loginStatus as? LoginStatus.LoggedIn)?.city?.let {
                   navController.navigate(LannovikScreens.HomeScreen()) {
                       // popUpTo(0) clears the whole back stack, so Back cannot return to the
                       // start page or to a previous flow. A logged-in user with no city is sent
                       // to ConfigUserCityScreen instead of HomeScreen.
                       popUpTo(0)
                   }
               } ?: navController.navigate(LannovikScreens.ConfigUserCityScreen) {
                   popUpTo(0)
               }
           }

           // ───────── Wylogowany – od razu do Login ─────────
           is LoginStatus.LoggedOut -> {
               navController.navigate(LannovikScreens.LoginScreen) {
                   popUpTo(0) { inclusive = true }
               }
           }
       }
   }

   // An infinite end Y makes the gradient run vertically over the whole height of the box.
   val gradientBrush = Brush.linearGradient(
       colors = buildList {
           add(LannovikTheme.colors.startBgColor)
           // The DAWN theme gets a three-colour gradient; all other themes use two colours.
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
                   startPageScreen()
                }

                composable<LannovikScreens.LoginScreen> {
                   loginScreen(navController, appStateManager)
                }

                composable<LannovikScreens.ConfigUserCityScreen> {
                   configUserCityScreen(navController)
                }

                composable<LannovikScreens.HomeScreen> {
                   homeScreen(navController, appStateManager, intent)
                }

                // The nullable SendSmsResponse argument needs its own NavType; without this entry,
                // navigating to LoginOTPScreen would fail.
                composable<LannovikScreens.LoginOTPScreen>(
                    typeMap = mapOf(typeOf<SendSmsResponse?>() to parcelableType<SendSmsResponse>(isNullableAllowed = true, serializer = Json)),
                ) {
                   loginOtpScreen(navController)
                }

                composable<LannovikScreens.ConfigUserSelectCityScreen> {
                   configUserSelectCityScreen(navController)
                }
            }
    }
}

@Composable
fun AfterLoginNavigation(
    mainNavController: NavHostController,
    appStateManager: LannovikActivityViewModel,
    appIntent: Intent? = null
) {
   val currentNavController = rememberNavController()
   val appState = rememberAppState(currentNavController)
   val hazeState = rememberHazeState()

   val bottomNavItems by LocalUserState.current.bottomNavItems.collectAsStateWithLifecycle()

   // Używaj collectAsStateWithLifecycle
   val activationEvent by LocalUserState.current.appTicketActivationManager.activationEvents.collectAsStateWithLifecycle(
      initialValue = ActivationEvent.ActivationIdle
   )

   val showGlobalLoading = remember { mutableStateOf(false) }
   val showGlobalError = remember { mutableStateOf(false) }
   val errorMessage = remember { mutableStateOf<String?>(null) }
   val context = LocalContext.current

   val scope = rememberCoroutineScope()
   val notificationManager: NotificationAppManager = LocalUserState.current.appNotificationAppManager

   val notificationUiState by notificationManager.notificationState.collectAsStateWithLifecycle()

   val notificationContent = remember { mutableStateOf<List<NotificationBase>?>(null) }
   val eventState = remember<MutableState<NotificationAppEvent>> { mutableStateOf(NotificationAppEvent.None())}
   val showNotificationDialog = remember { mutableStateOf(false) }

   // With the Unit key, this effect runs once each time this composable enters the composition.
   LaunchedEffect(Unit) {
      val actions = LannovikNavigationActions(currentNavController)
      actions.onGraphReady()
   }

   LaunchedEffect(Unit) {
     handleWidgetIntent(appIntent, currentNavController)
   }

   // Zbieranie zdarzeń powiadomień
   LaunchedEffect(Unit) {
      // Every event replaces eventState, which also keys the dialog. The content list is copied
      // only on FetchSuccess.
      notificationManager.notificationEvents.collect { event ->
         if (event is NotificationAppEvent.FetchSuccess) {
            notificationContent.value = notificationManager.notificationContentList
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
            // The fallback text is used only when the error carries no message of its own.
            errorMessage.value = event.errorMessage ?: context.getString(AppError.TICKET_ACTIVATION_UNKNOWN_ERROR.messageId)
         }
         else -> {
            showGlobalLoading.value = false
         }

      }
   }

   // Nawigacja do ekranu po deep linku
   LaunchedEffect(appIntent) {
      // Obsługa deep linków
      if (appIntent != null) {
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
            if (!ticketId.isNullOrEmpty()) {
               val actions = LannovikNavigationActions(currentNavController)
               actions.navigateToHome(intent.getStringExtra("TicketIdToOpen"))
               // The extras are removed after use so that handling the same Intent again does not
               // reopen the ticket. If the id is null or empty, nothing is removed and no
               // navigation happens.
               intent.removeExtra("OpenExpiringTicket")   // Usunięcie po użyciu
               intent.removeExtra("TicketIdToOpen")        // Usunięcie po użyciu
            }
         }
      }
   }
   Scaffold(
      bottomBar = {afterLoginBottomBar(appState, hazeState, currentNavController, showNotificationDialog, bottomNavItems)},
      content = { afterLoginContent(hazeState, appStateManager, showGlobalLoading, currentNavController, mainNavController, showNotificationDialog, showGlobalError, errorMessage) }
   )

   if (notificationUiState.shouldShowDialog) {
      // Keying on template id, event and content id throws away the container's remembered state
      // whenever any of them changes, so each new notification or event starts fresh.
      key(
         notificationUiState.notificationData?.templateId,
         eventState.value,
         notificationUiState.contentId
      ) {
         NotificationContainer(
            appStateManager,
            hazeState,
            eventState = eventState.value,
            notificationContent = notificationUiState.notificationData,
            appNotification = notificationContent.value,
            currentId = notificationUiState.contentId,
            onDismiss = {
               scope.launch { notificationManager.dismiss() }
            }
         )
      }
   }
}

private fun handleDeepLink(intent: Intent, navController: NavHostController) {
   intent.data?.let { data ->
      when {
         // This matches "/kup-ponownie" anywhere in the path, not only as the whole path. Any
         // other path is ignored.
         data.path?.contains("/kup-ponownie") == true -> {
            val ticketId = data.getQueryParameter("id")
            val stopCityId = data.getQueryParameter("cityid")
            val ticketDate = data.getQueryParameter("date")

            navController.navigate(
               LannovikScreens.PurchaseTicketScreen(
                  ticketId = ticketId?.toIntOrNull(),
                  stopCityId = stopCityId,
                  ticketDate = ticketDate
               )
            )
            // Clearing the data stops the same deep link from navigating a second time when this
            // Intent is handled again.
            intent.data = null // Usuń przetworzony deep link
         }
      }
   }
}

private fun handleWidgetIntent(intent: Intent?, navController: NavHostController) {
   if (intent?.getStringExtra("navigate_to") == "take_and_drive") {
      val stopId = intent.getStringExtra("stop_id")
      // A missing stop_id becomes an empty string, not null. launchSingleTop avoids stacking a
      // second copy of this screen when it is already on top.
      navController.navigate(LannovikScreens.DeparturesScreenWithStopId(stopId ?: "")) {
         launchSingleTop = true
      }
      // The extras are removed once used so that the widget route is not followed again for this
      // Intent.
      intent.removeExtra("navigate_to")
      intent.removeExtra("stop_id")
   }
}
