/*
 * Builds the ticket purchase screen in Compose and ties the purchase form to the payment flow and
 * to the purchase timer. TicketPurchaseScreen collects the view model's uiState and paymentState
 * and keeps a set of remembered state holders. It passes the holders themselves, not their values,
 * to TicketPurchaseBoxContent, topBar and TicketPurchaseScanner, so those children read and write
 * the same state. Effects keyed on payment results, form validity and the scanner flags pause or
 * start the timers, navigate, and raise the success modal. The error, BLIK, top-up, scanner and
 * promotion modals are composed below the page whenever their uiState flags or local pairs are
 * set.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.appManagers.TimerType
import lannovik.lannovik.aaaredesign.components.StepperView
import lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal.SuccessTicketPurchaseModal
import lannovik.lannovik.aaaredesign.components.modals.ticketPromotions.PromotionTicketPurchaseConfirmationModal
import lannovik.lannovik.aaaredesign.components.modals.topupmodal.TopUpModal
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.EnterLineSideNumberBottomDialog
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.components.views.tickets.TicketsStackView
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.constants.enums.PaymentItemType
import lannovik.lannovik.aaaredesign.constants.enums.PurchaseTicketType
import lannovik.lannovik.aaaredesign.constants.enums.QrCodeBehaviorTypeEnum
import lannovik.lannovik.aaaredesign.constants.enums.isPayu
import lannovik.lannovik.aaaredesign.constants.enums.toQrcodeBehaviorType
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLockData
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketTimerData
import lannovik.lannovik.aaaredesign.payments.PaymentResult
import lannovik.lannovik.aaaredesign.payments.PaymentType
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.utils.helpers.checkIfPassengerDataSelectedIfNeeded
import lannovik.lannovik.aaaredesign.utils.helpers.checkIfPromotionDeclaredIfNeeded
import lannovik.lannovik.aaaredesign.utils.helpers.isDateSelectedIfNeeded
import lannovik.lannovik.aaaredesign.utils.helpers.isLineDataValid
import lannovik.lannovik.aaaredesign.utils.helpers.isPaymentMethodValid
import lannovik.lannovik.aaaredesign.utils.helpers.isSideNumberValid
import lannovik.lannovik.aaaredesign.utils.helpers.isStopTicketsDataValid
import lannovik.lannovik.aaaredesign.utils.notifications.TopicType
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Two ways to open the ticket: by cityId plus id, or by uniqueTicketId. uhash means buying the
 * ticket again with the earlier ticket's data. A fromSection of "TripDetailsMapView" (in any
 * letter case) makes a successful purchase set "ticket_purchased" on the previous back stack entry
 * and pop back instead of going home. A non-null minimumTicketPurchaseCount fixes the starting
 * ticket count, and the view model defaults to Hilt's.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TicketPurchaseScreen(
    navController: NavHostController,
    uniqueTicketId: String = "",
    cityId: Int? = null,
    date: String? = null,
    id: Int? = null,
    uhash: String? = null,
    fromSection: String? = null,
    minimumTicketPurchaseCount: Int? = null,
    ticketsIdsForComplexTicketCheckForMoreThanOne: List<String>? = null,
    ticketPurchaseViewModel: TicketPurchaseViewModel = hiltViewModel(),
) {
    // The State holders are kept alongside the delegated values because children such as topBar
    // receive the holder and read .value at their own recomposition. The delegates serve the reads
    // in this function.
    val uiStateHolder = ticketPurchaseViewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val currentCityState = LocalUserState.current.appCityManger.currentCity.collectAsStateWithLifecycle()
    val currentCity by currentCityState

    // The count is seeded once from uiState.ticketCount, falling back to 1. It has no remember
    // key, so later uiState changes don't reset it. Only the stepper in topBar and the
    // minimum-count effect below change it.
    val ticketStackCountState = remember { mutableIntStateOf(uiState.ticketCount ?: 1) }
    var ticketStackCount by ticketStackCountState
    // Set true by the stepper when the count goes down, for example 3 to 2. TicketsStackView
    // receives it along with the count.
    val isRemovingState = remember { mutableStateOf(false) }
    var isRemoving by isRemovingState

    val localContext = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        // Both cityId and id (the deep link's) must be present to look the ticket up by city and
        // ticket type id, with an empty unique id; otherwise it is looked up by uniqueTicketId. This
        // runs on every ON_START, so the ticket is fetched again whenever the screen returns to the
        // foreground.
        if (cityId != null && id != null) ticketPurchaseViewModel.getTicket("", cityId, id, date, uhash)
        else ticketPurchaseViewModel.getTicket(uniqueTicketId, date = date, uhash = uhash)

        if(uhash != null) {
            // Buy again: the previous ticket's data fills the form. The scope comes from
            // rememberCoroutineScope, so this work is cancelled when the screen leaves composition.
            coroutineScope.launch {
                loadPreviousTicket(ticketPurchaseViewModel, uhash)
            }
        }
    }

    // Passed down as destiny so topBar can convert measured pixel heights to dp.
    val destiny = LocalDensity.current
    val sheetStateHolder = remember {
        // Created once and held in a MutableState so the box content shares the same sheet. It
        // starts PartiallyExpanded, and its confirm callback accepts every value change.
        mutableStateOf(SheetState(false, { 0.0f }, { 0.0f }, SheetValue.PartiallyExpanded, { true }, true))
    }
    val sheetState by sheetStateHolder
    var bottomSheetState = rememberBottomSheetScaffoldState(sheetState)

    // The 56.dp is only a starting value until topBar measures the height left for the sheet. A
    // pageHeight of 0.dp marks a page that hasn't been measured, and topBar's padding choice
    // treats it that way.
    val sheetHeightState = remember { mutableStateOf(56.dp) }
    var sheetHeight by sheetHeightState
    val pageHeightState = remember { mutableStateOf(0.dp) }
    var pageHeight by pageHeightState
    val scope = rememberCoroutineScope()
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    println("ZBN is: ${windowSizeClass.windowHeightSizeClass}")

    // topBar keeps re-measuring the sheet height on each layout pass and counts the passes here.
    // paddingSet turns true on the third pass, which freezes sheetHeight.
    val paddingSetState = remember { mutableStateOf(false) }
    var paddingSet by paddingSetState
    val rebuildCountState = remember { mutableStateOf(0) }
    var rebuildCount by rebuildCountState
    var bottomSheetMaxHeight by remember { mutableStateOf(0.dp) }

    var localUserState = LocalUserState.current
    val appBlockadeManager = localUserState.appBlockadeManager
    val appPurchaseManager = localUserState.appPurchaseManager
    val appWalletDataManager = localUserState.appWalletDataManager

    var selectedPaymentPage by remember { mutableStateOf(0) }

    val context = LocalContext.current

    val paymentState by ticketPurchaseViewModel.paymentState.collectAsState()
    // True from PaymentResult.Loading until Success, Error or Cancelled arrives. While it is set,
    // handleBackPress does nothing.
    val isPaumentProcessingState = remember { mutableStateOf(false) }
    var isPaumentProcessing by isPaumentProcessingState
    // Holds the status text for the ongoing payment. It comes either from a push notification's
    // message or from a status string chosen by PaymentConfirmationStatus.
    val currentPaymentStatusValueState = remember { mutableStateOf<String?>(null) }
    var currentPaymentStatusValue by currentPaymentStatusValueState
    var pendingScannerState by remember { mutableStateOf<Pair<Boolean, Boolean>?>(null) }
    val currentActivity = LocalActivity.current

    // Once a NotificationUpdate arrives, later StatusUpdate results stop overwriting the
    // notification's message. Nothing in this function sets it back to false.
    var blockNextStatus by remember { mutableStateOf(false) }
    // Bumped whenever a wallet payment method is dropped after an error or after a confirmed
    // top-up. The box content receives it as refreshPaymentMethod.
    val paymentMethodResetCountState = remember { mutableIntStateOf(0) }
    var paymentMethodResetCount by paymentMethodResetCountState
    // Requests the QR scanner flow. It is one of the keys of the timer effect below and is cleared
    // when the scanner sheet is dismissed.
    val initPurchaseScannerState = remember { mutableStateOf(false) }
    var initPurchaseScanner by initPurchaseScannerState
    // The passenger views reload when this is bumped; the scanner is reset through the other flag.
    val passengerRefreshTrigger = remember { mutableStateOf(0) }
    val shouldResetStateOfScanner = remember { mutableStateOf(false) }
    val bottomButtonHeight = remember { mutableStateOf(0.dp) }
    // first shows the scanner sheet. second is true for the OPTIONAL scan behaviour and false for
    // REQUIRED.
    val showPurchaseScannerState = remember { mutableStateOf(Pair(false, false)) }
    var showPurchaseScanner by showPurchaseScannerState
    var showTopUpWallet by remember { mutableStateOf(false) }
    // The success modal needs both parts: the flag and the CheckPaymentStatusResponse to display.
    var showTicketSuccessScreen : Pair<Boolean, CheckPaymentStatusResponse?> by remember { mutableStateOf(Pair(false, null)) }

    // Payment status update listener
    LaunchedEffect(paymentState) {
        // The effect restarts for every new paymentState value, so each result is handled once per
        // emission.
        when (val result = paymentState) {
            is PaymentResult.Loading -> {
                isPaumentProcessing = true
                // The purchase timer is paused while the payment runs.
                appPurchaseManager.pauseTimer()
            }
            is PaymentResult.Success -> {
                // Handle successful payment
                println("ZBN payment success: $result")
                isPaumentProcessing = false
                // handleTicketBoughtSuccess calls this block when it completes. From
                // TripDetailsMapView the result flag is handed back and the screen pops. Otherwise
                // only a wallet payment refreshes the balance and goes home in this branch.
                ticketPurchaseViewModel.handleTicketBoughtSuccess(result.transactionId) {

                    ticketPurchaseViewModel.updatePushTopicAfterPurchase(TopicType.BUY_DATE)

                    // Check if we're coming from TripDetailsMapView
                    if (fromSection != null && fromSection.equals("TripDetailsMapView", ignoreCase = true)) {
                        // Set result data and pop back
                        navController.previousBackStackEntry?.savedStateHandle?.set(
                            "ticket_purchased",
                            true
                        )
                        navController.popBackStack()
                    } else {
                        if(uiState.userSelectedPaymentMethod?.payMethod?.paymentMethodType == PaymentType.WALLET.type){
                            appWalletDataManager.getUserWalletInfo(forceApiCheck = true)
                            LannovikNavigationActions(navController).navigateToHome()
                        }
                    }
                }
            }
            is PaymentResult.Error -> {
                isPaumentProcessing = false
                // Handle payment error
                println("ZBN payment error: ${result.error}")
                ticketPurchaseViewModel.logTicketPurchaseError()
                // When the error has no cause, showError receives an empty string.
                ticketPurchaseViewModel.showError(result.error.cause ?: "")
                ticketPurchaseViewModel.updatePushTopicAfterPurchase(TopicType.TRY_BUY_DATE)
            }
            is PaymentResult.Cancelled -> {
                isPaumentProcessing = false
                println("ZBN payment cancelled: $result")
                ticketPurchaseViewModel.showError(context.getString(R.string.payment_canceled))
                ticketPurchaseViewModel.updatePushTopicAfterPurchase(TopicType.TRY_BUY_DATE)
            }
            is PaymentResult.NotificationUpdate -> {
                // Marks that a notification message now owns the status text, so the check at the
                // end of StatusUpdate skips its own text.
                blockNextStatus = true
                currentPaymentStatusValue = result.notification.message
            }
            is PaymentResult.StatusUpdate -> {
                println("ZBN update status: $result")
                // Payment status updated - check if completed and show success popup
                if (result.status == PaymentConfirmationStatus.COMPLETED) {
                    // Read once, before the purchase is handled. Both the wallet shortcut and the
                    // callback below then use the same value.
                    val shouldShowSuccess = ticketPurchaseViewModel.shouldShowSuccessScreen()

                    if(fromSection != null && fromSection.equals("TripDetailsMapView", ignoreCase = true)) {
                        // Each completed status gets its own transaction id: the fixed prefix plus
                        // a random UUID.
                        ticketPurchaseViewModel.handleTicketBoughtSuccess(transactionId = "WebsocketTransactionRandomId-" + UUID.randomUUID()) {
                            ticketPurchaseViewModel.updatePushTopicAfterPurchase(TopicType.BUY_DATE)
                            navController.previousBackStackEntry?.savedStateHandle?.set(
                                "ticket_purchased",
                                true
                            )
                            navController.popBackStack()
                        }
                    } else {
                        if(uiState.userSelectedPaymentMethod?.payMethod?.paymentMethodType == PaymentType.WALLET.type){
                            // A wallet payment refreshes the balance and may raise the success
                            // modal right away. The callback below can set the same pair again,
                            // which changes nothing.
                            appWalletDataManager.getUserWalletInfo(forceApiCheck = true)
                            if (shouldShowSuccess) showTicketSuccessScreen = Pair(true, result.responseWithTicket)
                        }

                        ticketPurchaseViewModel.handleTicketBoughtSuccess(transactionId = "WebsocketTransactionRandomId-" + UUID.randomUUID()) {
                            ticketPurchaseViewModel.updatePushTopicAfterPurchase(TopicType.BUY_DATE)
                            if (shouldShowSuccess) {
                                showTicketSuccessScreen = Pair(true, result.responseWithTicket)
                            } else {
                                // When the success modal isn't wanted, home opens on the first
                                // bought ticket: its one-time ticket id, else its periodical
                                // ticket id, else null.
                                val ticketIdToShow = result.responseWithTicket?.boughtTickets?.firstOrNull()?.let {
                                    it.oneTimeTicket?.id ?: it.periodicalTicket?.id
                                }
                                LannovikNavigationActions(navController).navigateToHome(ticketIdToShow)
                            }
                        }
                    }
                }

                // This runs for every status, completed or not, unless a notification message
                // already arrived. A BLIK method picks a different display string for the same
                // status.
                if(!blockNextStatus){
                    // Update popup message with appropriate status message
                    val isBLIK = uiState.userSelectedPaymentMethod?.payMethod?.paymentMethodType == PaymentType.BLIK.type
                    currentPaymentStatusValue = context.getString(result.status.getStatusDisplayString(isBLIK))
                }
            }
            else -> {}
        }
    }

    // Handle back press - ignored while a payment is processing
    val handleBackPress = {
        if (!isPaumentProcessing) {
            // Leaving the screen pauses a running timer first, so it doesn't keep counting after
            // the screen is popped.
            if(appPurchaseManager.isTimerStarted()){
                appPurchaseManager.pauseTimer()
            }
            navController.popBackStack()
        }
    }

    BackHandler(enabled = false, onBack = handleBackPress)

    val areFieldFilledState = remember {
        // The derivation reads uiState and currentCity through their delegates, so it recomputes
        // whenever either changes. The remember has no keys. The lambda captures those delegates
        // and the view model, which stay the same across recompositions.
        derivedStateOf {
            val selectedPayMethod = uiState.userSelectedPaymentMethod?.payMethod
            // This is false only when the selected method's provider is PayU and PayU is globally
            // disabled. With no method selected it stays true.
            val isPayUAvailable = !(selectedPayMethod != null &&
                selectedPayMethod.paymentProviderType.isPayu() &&
                appBlockadeManager.isGlobalPayUDisabled())
            // Like the PayU check, but it applies only to a selected BLIK method while BLIK over
            // PayU is disabled.
            val isBlikPayUAvailable = !(uiState.userSelectedPaymentMethod?.payMethod?.paymentMethodType == PaymentItemType.BLIK.type &&
                appBlockadeManager.isBlikPayuDisabled())

            if (uiState.isLineDataValid() &&
                uiState.isSideNumberValid() &&
                uiState.isStopTicketsDataValid() &&
                uiState.checkIfPassengerDataSelectedIfNeeded() &&
                uiState.checkIfPromotionDeclaredIfNeeded(currentCity?.cityId ?: -1)
            ) {
                // A predefined ticket passes the date check without a selection, provided the view
                // model already holds a non-empty selectedTicketStartDate. For example, buying
                // again with a stored start date passes even though isDateSelectedIfNeeded is
                // false.
                val isDateValid = uiState.isDateSelectedIfNeeded() || (
                    uiState.isPredefinedData &&
                    !ticketPurchaseViewModel.selectedTicketStartDate.isNullOrEmpty()
                )
                // Example: every field is valid but BLIK is selected while BLIK PayU is disabled.
                // The result is false, and the purchase timer effect won't start.
                isDateValid && uiState.isPaymentMethodValid() && isBlikPayUAvailable && isPayUAvailable
            } else {
                false
            }
        }
    }
    val areFieldFilled by areFieldFilledState

    val userKatowiceData = uiState.userKatowiceData

    // PURCHASE_TIMER starts only when paymentValidityTimeSeconds is non-null. It passes
    // timerBlockingSeconds as the blockade timeout only in a payment-timer lock city.
    // ACTIVATION_TIMER ignores both timer data and lock data.
    fun startPurchaseTimer(appPurchaseManager: PurchaseManager, ticketTimerData: TicketTimerData, ticketLockData: TicketLockData?, type: TimerType){
        when(type){
            TimerType.PURCHASE_TIMER -> {
                ticketTimerData.paymentValidityTimeSeconds?.let {
                    appPurchaseManager.startTimer(
                        it,
                        TimerType.PURCHASE_TIMER,
                        timeoutBlockadeTimer = if (ticketLockData?.isPaymentTimerLockCity == true) ticketTimerData.timerBlockingSeconds else null
                    )
                }
            }
            TimerType.ACTIVATION_TIMER -> {
                appPurchaseManager.startActivationTimer()
            }
        }
    }

    // This reruns when form validity, the scanner request or the Katowice data changes. It does
    // nothing unless the form is valid or the scanner was requested, and the ticket has a payment
    // validity time.
    LaunchedEffect(key1 = areFieldFilled, key2 = initPurchaseScanner, userKatowiceData) {
        if(areFieldFilled || initPurchaseScanner){
            val ticketTimerData = uiState.ticketEntity?.ticketTimerData
            val ticketLockData = uiState.ticketEntity?.ticketLockData
            ticketTimerData?.let {
                if (it.paymentValidityTimeSeconds != null) {
                    // For a Katowice ticket without userKatowiceData, REQUIRED and OPTIONAL scan
                    // behaviours wait for initPurchaseScanner. They then start the activation
                    // timer and open the scanner, with the pair's second value marking OPTIONAL.
                    // Any other behaviour starts the purchase timer at once.
                    if(uiState.ticketEntity?.cityId.enumCityIdToAppCity() == AppCity.KATOWICE && uiState.userKatowiceData == null) {
                        when(uiState.ticketEntity?.let { entity -> entity.busQrCodeScanBehavior.toQrcodeBehaviorType() }){
                            QrCodeBehaviorTypeEnum.REQUIRED -> {
                                if (initPurchaseScanner){
                                    startPurchaseTimer(appPurchaseManager, it, ticketLockData, TimerType.ACTIVATION_TIMER)
                                    showPurchaseScanner = Pair(true, false)
                                }
                            }
                            QrCodeBehaviorTypeEnum.OPTIONAL -> {
                                if(initPurchaseScanner){
                                    startPurchaseTimer(appPurchaseManager, it, ticketLockData, TimerType.ACTIVATION_TIMER)
                                    showPurchaseScanner = Pair(true, true)
                                }
                            }
                            else -> {
                                startPurchaseTimer(appPurchaseManager, it, ticketLockData, TimerType.PURCHASE_TIMER)
                            }
                        }
                    } else {
                        // Any other city, or Katowice once userKatowiceData is set, starts the
                        // purchase timer directly. Because userKatowiceData is a key, data
                        // supplied by the scanner reruns the effect and lands here.
                        appPurchaseManager.startTimer(
                            it.paymentValidityTimeSeconds,
                            TimerType.PURCHASE_TIMER,
                            timeoutBlockadeTimer = if (ticketLockData?.isPaymentTimerLockCity == true) it.timerBlockingSeconds else null
                        )
                    }
                }
            }
        }
    }

    LaunchedEffect(key1 = uiState.ticketEntity){
        // Only a ticket with lock data sets timer visibility. A null isPaymentTimerIsVisible there
        // counts as visible.
        uiState.ticketEntity?.ticketLockData?.let {
            appPurchaseManager.shouldUseVisibleTimer(uiState.ticketEntity?.ticketLockData?.isPaymentTimerIsVisible ?: true)
        }
    }

    // Update ticket count when minimumTicketPurchaseCount is provided
    LaunchedEffect(minimumTicketPurchaseCount, ticketsIdsForComplexTicketCheckForMoreThanOne) {
        // A minimum count overrides both the local stack count and the view model's count.
        // Complex-ticket ids are forwarded unchanged.
        minimumTicketPurchaseCount?.let { minCount ->
            ticketStackCount = minCount
            ticketPurchaseViewModel.updateTicketCount(minCount)
        }
        ticketsIdsForComplexTicketCheckForMoreThanOne?.let { ids ->
            ticketPurchaseViewModel.updateTicketsIds(ids)
        }
    }

    // The BoxWithConstraints scope is passed as `this` to PurchaseScreenBoxContent. Its state
    // parameters are the holders above, so changes it makes show up in this function's effects.
    BoxWithConstraints {
        // The page: the top bar over the ticket stack (topBar) and the purchase sheet, the purchase
        // button bar below them, or the payment overlay while a payment is processing.
        TicketPurchaseBoxContent(
            purchaseAppManager = appPurchaseManager,
            navController = navController,
            coroutineScope = scope,
            isPaumentProcessing = isPaumentProcessingState,
            sheetHeight = sheetHeightState,
            sheetState = sheetStateHolder,
            ticketPurchaseState = uiStateHolder,
            currentPaymentStatusValue = currentPaymentStatusValueState,
            pageHeight = pageHeightState,
            paddingSet = paddingSetState,
            scaffoldState = bottomSheetState,
            ticketPurchaseViewModel = ticketPurchaseViewModel,
            currentCityState = currentCityState,
            passengerRefreshTrigger = passengerRefreshTrigger,
            refreshPaymentMethod = paymentMethodResetCountState,
            ticketsStack = ticketStackCountState,
            bottomButtonHeight = bottomButtonHeight,
            destiny = destiny,
            rebuildCount = rebuildCountState,
            minimumTicketPurchaseCount = minimumTicketPurchaseCount,
            isRemoving = isRemovingState,
            ticketsIds = ticketsIdsForComplexTicketCheckForMoreThanOne,
            localActivity = currentActivity,
            areFieldFilled = areFieldFilledState,
            initPurchaseScanner = initPurchaseScannerState,
            shouldResetStateOfScanner = shouldResetStateOfScanner
        ).PurchaseScreenBoxContent(this)
    }

    // While an error is shown, the timer is paused on every recomposition.
    if (uiState.error != null && uiState.error?.isNotEmpty() == true) {
        appPurchaseManager.pauseTimer()
        // Confirming and dismissing behave the same way. A selected wallet method is cleared and
        // the payment method refresh is bumped before the error is cleared.
        ErrorDialogBottomModal(
            stringResource(R.string.error_unexpectedDefaultTitle),
            uiState.error ?: "",
            stringResource(R.string.gotIt),
            isDismissible = true,
            onConfirm = {
                if (uiState.userSelectedPaymentMethod?.payMethod?.paymentMethodType == PaymentType.WALLET.type) {
                    ticketPurchaseViewModel.updatePaymentMethod(null)
                    paymentMethodResetCount += 1
                }
                ticketPurchaseViewModel.clearError()
            },
            onDismiss = {
                if (uiState.userSelectedPaymentMethod?.payMethod?.paymentMethodType == PaymentType.WALLET.type) {
                    ticketPurchaseViewModel.updatePaymentMethod(null)
                    paymentMethodResetCount += 1
                }
                ticketPurchaseViewModel.clearError()
            }
        )
    }

    if (uiState.blikCodeRequired) {
        // The BLIK code must be exactly 6 characters, entered on a numeric keyboard. Confirming
        // forwards the code only when an activity is available. Cancelling passes null.
        EnterLineSideNumberBottomDialog(
            stringResource(R.string.ticketPurchase_enterBlikTitle),
            buttonText = stringResource(R.string.text_confirm),
            hintText = stringResource(R.string.ticketPurchase_enterBlikTitle),
            enterMinLength = 6,
            enterMaxLength = 6,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            onButtonClick = {
                if(currentActivity != null) ticketPurchaseViewModel.updateBlikData(it, currentActivity)
            },
            onCancel = {
                ticketPurchaseViewModel.updateBlikData(null)
            }
        )
    }

    if(uiState.nonIsEnoughFoundsInWallet){
        // The top-up starts at the required minimum and can't go below it. A confirmed top-up
        // bumps the method refresh, pauses a running timer and forwards the chosen value with the
        // activity. Dismissing reports false.
        TopUpModal(
            initialValue = uiState.minimumTopUpValue,
            minimumValue = uiState.minimumTopUpValue,
            isTopupForTicketPurchase = true,
            onValueRefreshed = { value, amount, isConfirmed ->
                if(isConfirmed){
                    paymentMethodResetCount += 1

                    if(appPurchaseManager.isTimerStarted()){
                        appPurchaseManager.pauseTimer()
                    }
                    ticketPurchaseViewModel.updateNonIsEnoughFoundsInWallet(true, currentActivity, value)
                }
            },
            onDismiss = {
                ticketPurchaseViewModel.updateNonIsEnoughFoundsInWallet(false)
            }
        )
    }

    // Handle payment success
    if(showTicketSuccessScreen.first && showTicketSuccessScreen.second != null) {
        // Stop purchase timer on success
        appPurchaseManager.pauseTimer()

        // Reached only when the response is non-null. The timer is paused on each recomposition
        // while the modal is shown.
        val checkPaymentStatusResponse = showTicketSuccessScreen.second as CheckPaymentStatusResponse
        SuccessTicketPurchaseModal(
            navController = navController,
            isForPairedAccount = uiState.ticketOwnerPassenger?.isLinkedProfile ?: false,
            pairedPhoneNumber = uiState.ticketOwnerPassenger?.phoneNumber ?: "",
            ticketPurchaseParams = uiState.ticketPurchaseParams,
            checkPaymentResponse = checkPaymentStatusResponse,
        )
    }

    if(showPurchaseScanner.first){
        // The sheet takes 90% of the height. Dismissing it pauses the timer, hides the sheet and
        // clears initPurchaseScanner, so the timer effect won't reopen the scanner on its own.
        BaseBottomSheet(
            content = {
                TicketPurchaseScanner(
                    currentActivity,
                    appPurchaseManager,
                    ticketPurchaseViewModel,
                    uiStateHolder,
                    showPurchaseScannerState,
                    shouldResetStateOfScanner,
                    initPurchaseScannerState
                )
            },
            heightFraction = 0.9f,
            skipPartiallyExpanded = false,
            hasTitle = true,
            title = stringResource(R.string.title_scan_qr_code),
            isVisible = showPurchaseScanner.first,
            onDismiss = {
                appPurchaseManager.pauseTimer()
                showPurchaseScanner = Pair(false, false)
                initPurchaseScanner = false
            }
        )
    }

    if (uiState.showPromotionStateInfoModal) {
        // The active promotion flag holds only when isUserPromotionAvailable is exactly true.
        // Confirming buys the promotion ticket when an activity exists. Dismissing calls
        // clearError.
        PromotionTicketPurchaseConfirmationModal(
            message = uiState.promotionText,
            hasActivePromotion = uiState.isUserPromotionAvailable == true,
            regularPrice = uiState.ticketEntity?.price!!,
            alternativePromotionPrice = uiState.promotionTicketAvailablePrice?.toDouble(),
            onConfirmPurchase = {
                currentActivity?.let { ticketPurchaseViewModel.buyPromotionTicket(it) }
            },
            onDismiss = {
                ticketPurchaseViewModel.clearError()
            }
        )
    }
}

/**
 * The ticket stack and its stepper above the purchase sheet (the sheet's top bar); it measures the
 * height left for the sheet.
 */
@Composable
internal fun topBar(
    density: Density,
    paddingSet: MutableState<Boolean>,
    sheetHeight: MutableState<Dp>,
    pageHeight: MutableState<Dp>,
    rebuildCount: MutableState<Int>,
    ticketPurchaseState: State<TicketPurchaseState>,
    minimumTicketPurchaseCount: Int?,
    ticketPurchaseViewModel: TicketPurchaseViewModel,
    ticketsStack: MutableIntState,
    isRemoving: MutableState<Boolean>
) {
    // maxHeight below is this box's height constraint, which is the space the ticket stack and the
    // sheet share.
    BoxWithConstraints {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(16.dp, 0.dp, 16.dp, 0.dp)
                .onGloballyPositioned { coordinates ->
                    // Measures the remaining height for the sheet until the layout has settled
                    if (!paddingSet.value) {
                        // The sheet gets what the column leaves of the box. For example, a
                        // maxHeight of 800dp with a 300dp column gives a sheet height of 500dp.
                        sheetHeight.value = maxHeight - with(density) { coordinates.size.height.toDp() }
                        rebuildCount.value += 1
                        // Each layout pass counts once. On the third pass paddingSet turns true,
                        // and the block stops updating sheetHeight.
                        paddingSet.value = rebuildCount.value == 3
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ticketPurchaseState.value.ticketEntity?.let {
                TicketsStackView(it, null, false, ticketsStack.intValue, isRemoving.value)
                // The stepper is shown only for non-periodic tickets that allow more than one
                // ticket.
                if(it.ticketType != PurchaseTicketType.PERIODIC_TICKET.type) {
                    val currentMaxTicketCount = it.maxTicketCount
                    if(currentMaxTicketCount > 1){
                        // The stepper shows the view model's count, which falls back to 1, rather
                        // than the local ticketsStack.
                        val stackCount = ticketPurchaseState.value.ticketCount ?: 1
                        val topPadding = when {
                            // The padding is 37 when the sheet is at least 90dp and the page is
                            // tall or either height is still unmeasured (0dp or less). While
                            // measurement hasn't settled it is 4, and 37 afterwards. For example,
                            // the initial 56dp sheet gives 4 until the third pass.
                            sheetHeight.value >= 90.dp && (pageHeight.value >= 400.dp || pageHeight.value <= 0.dp || sheetHeight.value <= 0.dp) -> 37
                            !paddingSet.value -> 4
                            else -> 37
                        }
                        // The second argument is true only when no minimum ticket count was given.
                        StepperView(
                            Modifier.padding(top = topPadding.dp, bottom = 24.dp),
                            minimumTicketPurchaseCount == null,
                            stackCount,
                            max = currentMaxTicketCount,
                            onCountChange = { newValue ->
                                isRemoving.value = ticketsStack.intValue > newValue
                                ticketsStack.intValue = newValue
                                ticketPurchaseViewModel.updateTicketCount(ticketsStack.intValue)
                            }
                        )
                    }
                }
            }
        }
    }
}
