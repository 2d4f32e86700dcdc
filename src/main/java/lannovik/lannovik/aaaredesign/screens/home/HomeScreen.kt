/*
 * Builds the home screen from HomeViewModel state and the app-wide user state, then draws
 * HomeScreenContent inside a seasonal effect overlay, with permission, pending-payment and
 * payment-result layers on top. On each resume it checks the time and then either refreshes
 * location, user name and bought tickets or skips that refresh once. When tickets load and a
 * ticket id is waiting, either passed in or held by the activation manager, it navigates once to
 * that ticket's details. Several MutableState holders created here are handed to the content and
 * the banner builder, so those children and this function read and write the same values.
 */
package lannovik.lannovik.aaaredesign.screens.home

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dev.chrisbanes.haze.rememberHazeState
import unnamed.SeasonalEffectConfig
import unnamed.SeasonalEffectOverlay
import unnamed.SeasonalEffectType
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.containers.PendingPaymentOverlay
import lannovik.lannovik.aaaredesign.components.modals.NotificationPermissionBottomModal
import lannovik.lannovik.aaaredesign.components.modals.createAlarmSettingsIntent
import lannovik.lannovik.aaaredesign.components.modals.createNotificationSettingsIntent
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.domain.model.payment.PendingPaymentResult
import lannovik.lannovik.aaaredesign.utils.extensions.changeStatusBarColor
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.toHomeViewListOptimized
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.toStringOfIds
import lannovik.lannovik.aaaredesign.utils.rememberScrollAndAnimatedColor
import java.util.Locale

/**
 * extraTicketId names a ticket to open once bought tickets are loaded; onPaymentProcessing
 * receives the pending-payment flag on first composition and after every change.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
@Composable
fun HomeScreen(
    extraTicketId: String? = null,
    homeViewModel: HomeViewModel = hiltViewModel(),
    modifier: Modifier = Modifier,
    navController: NavHostController,
    mainController: NavHostController,
    shouldInitialSetCityWithCallback: Boolean = false,
    forceRefreshTicketsAndWallet: Boolean = false,
    bottomBarHeight: Dp = 0.dp,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    onPaymentProcessing: (Boolean) -> Unit = {}
) {
    // The State object is kept as well as the delegated value so that children can read uiState
    // lazily rather than receive a snapshot.
    val homeStateDelegate = homeViewModel.uiState.collectAsStateWithLifecycle()
    val homeState by homeStateDelegate
    val userState = LocalUserState.current
    val appTicketActivationManager = LocalUserState.current.appTicketActivationManager
    val lazyListState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the first visible index changes, not on
    // every scrolled pixel.
    val firstVisibleIndexState = remember { derivedStateOf { lazyListState.firstVisibleItemIndex } }
    val density = LocalDensity.current
    val excerptTopPadding = remember { mutableStateOf(0.dp) }
    val headerVisibleOffset = remember { mutableStateOf(0.dp) }
    val contentAlpha = rememberScrollAndAnimatedColor(lazyListState)
    val hazeState = rememberHazeState()
    val systemUiController = rememberSystemUiController()
    // The scroll-driven value colours the status bar here and is also passed to the content as
    // animatedColor.
    systemUiController.changeStatusBarColor(contentAlpha)

    var isTransceiverOpened = remember { mutableStateOf(false) }
    var showWrongToken = remember { mutableStateOf(false) }

    // rememberSaveable keeps the waiting ticket id across recreation; it is set to null right
    // after navigating, so the navigation fires once.
    val extraTicketIdState = rememberSaveable {
        mutableStateOf(extraTicketId)
    }

    // Set to true after navigating to ticket details, so the resume on returning skips the refresh
    // and resets the flag; the content receives it as ignoreTicketRefresh.
    val skipExtraTicketNavigation = rememberSaveable {
        mutableStateOf(false)
    }

    // Null until the time validator's flow first emits, then true or false.
    val isSystemTimeCorrect = remember {
        mutableStateOf<Boolean?>(null)
    }

    // The collection runs as long as this composable stays in the composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        homeViewModel.timeValidator()
            .isTimestampValid()
            .collect {
                isSystemTimeCorrect.value = it
            }
    }

    // Leaving the composition unregisters the view model's time-check receiver.
    DisposableEffect(Unit) {
        TimeCheckReceiverDisposable(homeViewModel)
    }


    // Fires on every ON_RESUME, including the first time the screen is shown.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {

        homeViewModel.checkIfTimeManipulated()


        if (skipExtraTicketNavigation.value.not()) {
            homeViewModel.checkUserLocation()
            homeViewModel.refreshUserNameIfNeed()

            // The callback receives a map whose values are ticket lists; all lists are flattened
            // to search by id.
            homeViewModel.getBoughtTicketsList { ticketPlaceMap ->
                if (
                    extraTicketIdState.value != null
                    || appTicketActivationManager.ticketToNavigateAfterActivation != null
                ) {
                    // An id passed as an argument takes precedence; the activation manager's id is
                    // used only when none was passed.
                    if (extraTicketIdState.value == null) {
                        extraTicketIdState.value = appTicketActivationManager.ticketToNavigateAfterActivation
                    }
                    val extraTicket = ticketPlaceMap.values
                        .flatten()
                        .firstOrNull { it.id == extraTicketIdState.value }
                    // When no loaded ticket matches, both ids stay set, so a later resume tries
                    // again.
                    if (extraTicket != null) {
                        val ticketPlaceHomeMap = ticketPlaceMap.values
                            .flatten()
                            .toHomeViewListOptimized()

                        // Example: with a waiting id of 42, only the grouped entries whose key id
                        // is 42 are kept, and their values are joined into the id string passed as
                        // activatedWith.
                        val placeTickets = ticketPlaceHomeMap.filter {
                            it.key.id == extraTicketIdState.value
                        }

                        val placesIds = placeTickets
                            .flatMap { it.value }
                            .toStringOfIds()

                        // The shared element key is "ticket" followed by the id, for example
                        // ticket42.
                        LannovikNavigationActions(navController = navController).navigateToBoughtTicketDetails(
                            variousTicketEntity = extraTicket,
                            sharedElementKey = "ticket${extraTicket.id}",
                            activatedWith = placesIds
                        )
                        // All three pieces of state are cleared together; skipping any of them
                        // would cause the navigation to repeat, or the full refresh to run on
                        // return from details.
                        appTicketActivationManager.ticketToNavigateAfterActivation = null
                        extraTicketIdState.value = null
                        skipExtraTicketNavigation.value = true
                    }
                }
            }
            if (homeState.isLoading){
            }
        } else {
            // Resetting here means only the first resume after navigating is skipped; later
            // resumes refresh again.
            skipExtraTicketNavigation.value = false
        }
        // Called on every resume, whichever branch ran.
        homeViewModel.onResume()
    }

    // Launches a settings screen for the banners; location is rechecked only when that screen
    // returns RESULT_OK.
    val tsLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                homeViewModel.checkUserLocation()
            }
        }


    // refresh and resultValue are handed to the content as refreshing and
    // recentlyBoughtTicketsPadding.
    val refresh = remember { mutableStateOf(false) }
    val pullToRefreshState = rememberPullToRefreshState()
    val resultValue = remember { mutableStateOf(0.dp) }

    // A denial leaves the modal on its current step; only a grant moves it forward.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Moving to Alarm permission step after Notification granted
                homeViewModel.moveToAlarmPermissionStep()
            }
        }
    // Check permissions on init
    LaunchedEffect(Unit) {
        // Runs once per composition, so the modal can be decided on first display.
        homeViewModel.checkNotificationPermissions()
    }
    // Show permission modal if needed
    if (homeState.shouldShowNotificationPermissionModal) {
        // The context is read only while the modal is shown and is captured by the settings
        // callbacks.
        val context = LocalContext.current

        NotificationPermissionBottomModal(
            currentStep = homeState.permissionModalStep,
            onDismiss = {
                homeViewModel.dismissNotificationPermissionModal()
            },
            onAllowClick = {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    // The launcher's callback above advances to the alarm step on grant.
                    permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    homeViewModel.moveToAlarmPermissionStep()
                }
            },
            onOpenNotificationSettings = {
                context.startActivity(createNotificationSettingsIntent(context))
                homeViewModel.dismissNotificationPermissionModal()
            },
            onOpenAlarmSettings = {
                context.startActivity(createAlarmSettingsIntent(context))
                homeViewModel.dismissNotificationPermissionModal()
            },
            onSkipClick = {
                homeViewModel.moveToAlarmPermissionStep()
            }
        )
    }

    // Re-runs whenever the selected city changes; the bottom bar gets true only when a city is
    // selected and its hasTakeAndDrive is true, so a null city gives false.
    LaunchedEffect(homeState.selectedCity) {
        val hasTakeAndDrive = homeState.selectedCity?.hasTakeAndDrive
        val currentLang = Locale.getDefault().language
        userState.updateBottomBar(
            homeState.selectedCity?.hasTakeAndDrive == true,
        )
    }


    // Translate data if needed.
    LaunchedEffect(Unit) {
        homeViewModel.translateDataIfNeeded()
    }


    // The wallet manager's flow is collected with lifecycle awareness; walletDataState is passed
    // whole as walletInfo.
    val walletDataState = userState.appWalletDataManager.walletData.collectAsStateWithLifecycle()
    // Unwraps the inner value so that wallet readers depend only on that field.
    val wallet = remember {
        derivedStateOf {
            walletDataState.value.value
        }
    }

    // Keyed on the flag, so a forced wallet fetch happens on first composition and whenever the
    // flag turns true.
    LaunchedEffect(forceRefreshTicketsAndWallet) {
        if (forceRefreshTicketsAndWallet) {
            userState.appWalletDataManager.getUserWalletInfo(true)
        }
    }

    // Keyed on the flag, so the caller is told only when it changes.
    LaunchedEffect(key1 = homeState.isProcessingPendingPayment) {
        onPaymentProcessing(homeState.isProcessingPendingPayment)
    }

    val scope = rememberCoroutineScope()

    // Both blockade states are shared by the banner builder and the content.
    val blockadeRemainingTimeState = userState.appBlockadeManager.remainingTime.collectAsState()
    val showInfoDialog = userState.appBlockadeManager.showInfoDialog.collectAsState()

    // homeState and blockadeRemainingTime are state reads inside the builder, so the banner list
    // is rebuilt whenever either changes. scope and launcher are captured from the first
    // composition.
    val bannersList = remember {
        derivedStateOf {
            // HomeScreenBannersList returns a function that is called at once; the derived state
            // holds that call's result.
            HomeScreenBannersList(
                homeCoroutineScope = scope,
                globalAppState = userState,
                homeState = homeStateDelegate,
                homeViewModel = homeViewModel,
                remainingBlockadeTime = blockadeRemainingTimeState,
                appPermissionSettingsLauncher = tsLauncher
            )()
        }
    }

    // Remote‐controlled seasonal overlay config
    val seasonConfig = homeState.seasonRemoteConfig ?: SeasonalEffectConfig(SeasonalEffectType.NONE, false)

    // Show seasonal effects based on remote config
    SeasonalEffectOverlay(config = seasonConfig) {

        // HomeScreenContent also returns a function that is called at once; the MutableState
        // arguments let the content write paddings, offsets and flags back to this function.
        HomeScreenContent(
            hazeState = hazeState,
            modifier = modifier,
            homeViewModel = homeViewModel,
            refreshing = refresh,
            refreshState = pullToRefreshState,
            globalAppState = userState,
            homeState = homeStateDelegate,
            showCitiesList = isTransceiverOpened,
            listState = lazyListState,
            navController = navController,
            ignoreTicketRefresh = skipExtraTicketNavigation,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            localDestiny = density,
            recentlyBoughtTicketsPadding = resultValue,
            topBarHeight = headerVisibleOffset,
            bannersList = bannersList,
            buttonHeight = excerptTopPadding,
            animatedColor = contentAlpha,
            scrollItemIndex = firstVisibleIndexState,
            walletInfo = walletDataState,
            walletValue = wallet,
            bottomBarPadding = bottomBarHeight,
            remainingBlockadeTime = blockadeRemainingTimeState,
            homeCoroutineScope = scope,
            showBlockadeInfo = showInfoDialog,
            isPopularTicketsViewExpanded = showWrongToken,
        )()
    }

    // Show overlay while a pending payment is being processed
    if (homeState.isProcessingPendingPayment) {
        // Drawn after the content so it sits on top, counting down the remaining seconds from
        // state.
        PendingPaymentOverlay(
            secondsLeft = homeState.pendingPaymentRemainingTime
        )
    }

    // Show result dialog after async payment completes (success or error)
    val pendingResult = homeState.pendingPaymentResult
    // The result dialog stays until dismissPendingPaymentResult clears the result from state.
    if (pendingResult != null) {
        when (pendingResult) {
            is PendingPaymentResult.Success -> {
                // For a success, the title depends on whether the payment was a wallet top-up or a
                // ticket purchase.
                ErrorDialogBottomModal(
                    title = if (pendingResult.isWalletTopUp) {
                        stringResource(R.string.wallet_top_send_unknown)
                    } else {
                        stringResource(R.string.successTicketPurchase_title)
                    },
                    buttonText = stringResource(R.string.ok_button),
                    isVisible = true,
                    hasErroIcon = false,
                    onConfirm = {
                        homeViewModel.dismissPendingPaymentResult()
                        if (pendingResult.isWalletTopUp) {
                            // Only confirming a top-up success forces a wallet reload; dismissing
                            // just clears the result.
                            userState.appWalletDataManager.getUserWalletInfo(true)
                        }
                    },
                    onDismiss = { homeViewModel.dismissPendingPaymentResult() }
                )
            }
            is PendingPaymentResult.Error -> {
                // For an error, the error's message becomes the title and the error icon is shown.
                ErrorDialogBottomModal(
                    title = pendingResult.message,
                    buttonText = stringResource(R.string.ok_button),
                    isVisible = true,
                    hasErroIcon = true,
                    onConfirm = { homeViewModel.dismissPendingPaymentResult() },
                    onDismiss = { homeViewModel.dismissPendingPaymentResult() }
                )
            }
        }
    }
}
