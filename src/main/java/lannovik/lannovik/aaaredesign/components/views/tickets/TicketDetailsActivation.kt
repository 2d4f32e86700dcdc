/*
 * Renders a ticket's activate button and the activation screens around it: a count-picker sheet, a
 * QR scanner sheet, an error sheet and a full-screen progress overlay. Local Compose state flags
 * decide which of these are visible. The button opens the scanner directly when hasTimer is set,
 * otherwise the count picker. Activation events from the activation manager close the sheets and
 * toggle loading, while the step of ActivationFlowViewModel drives the scanner-flow overlay and
 * the error message. The flags are also handed to the sheet contents, which change them from
 * inside.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.appManagers.ActivationEvent
import lannovik.lannovik.aaaredesign.appManagers.localJpActivationManager
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlayDialog
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.components.views.tickets.views.TicketItemBottomButton
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun TicketDetailsActivation(
    modifier: Modifier = Modifier,
    isVariousTicketToActivation: Boolean = false,
    ticketToActivationDetails: TicketForActivationEntity? = null,
    variousTicketDetailsToActivation: VariousTicketEntity? = null,
    whiteColor: Color = LannovikTheme.colors.white,
    hasTimer: Boolean = false,
    ticketsCount: Int = 1,
    onTicketActivated: (VariousTicketEntity) -> Unit = {},
    viewModel: TicketDetailsActivationViewModel = hiltViewModel(),
    activationFlowViewModel: ActivationFlowViewModel = hiltViewModel()
) {
    // Chosen number of tickets, starting at 1 and shared with the picker and scanner contents. The
    // scanner flow uses it as the count when the manager supplies none.
    val ticketsToActivate = remember { mutableIntStateOf(1) }
    val showActivationModal = remember { mutableStateOf(false) }
    // Only this flag and the reinit flags below are saveable, so an open scanner sheet survives a
    // configuration change while the other sheets and flags start again from their defaults.
    val showScannerModal = rememberSaveable { mutableStateOf(false) }
    // first shows the error sheet and second is its message. A null message falls back to the
    // unknown-error string.
    val activationError = remember { mutableStateOf<Pair<Boolean, String?>>(false to null) }
    val showGoogleScannerFlow = remember { mutableStateOf(false) }
    // Set to true whenever a sheet closes or an activation event arrives, and read by the picker
    // and scanner contents.
    val resetStateOfScanner = remember { mutableStateOf(false) }

    val userViewModel = LocalUserState.current

    val appPurchaseManager = userViewModel.appPurchaseManager
    // Collected remaining blockade time. The activate button is clickable only while this is 0 or
    // less.
    val remainingTime =
        userViewModel.appBlockadeManager.remainingTime.collectAsState()

    val reinitScannerView = rememberSaveable { mutableStateOf(false) }
    val isReinitInProgress = rememberSaveable { mutableStateOf(false) }
    // Counts taps on the activate button. It keys the picker sheet and is passed to it as
    // refreshValue.
    var activationAttempts = rememberSaveable { mutableStateOf(0) }

    val showLoading = remember { mutableStateOf(false) }


    // A manager provided through the composition local wins; otherwise the user state's ticket
    // activation manager is used.
    val manager = localJpActivationManager.current
        ?: LocalUserState.current.appTicketActivationManager


    // Starts as ActivationIdle until the manager emits, and collection follows the lifecycle of
    // the screen.
    val activationEvent by manager.activationEvents.collectAsStateWithLifecycle(
        initialValue = ActivationEvent.ActivationIdle
    )

    // Keyed on the manager, so a different manager instance is handed to the flow view model
    // again.
    LaunchedEffect(manager) {
        activationFlowViewModel.setActivationManager(manager)
    }

    LaunchedEffect(activationEvent) {
        when (activationEvent) {

            is ActivationEvent.ActivationSuccess -> {

                // An explicit cast is needed because activationEvent is a delegated property and
                // cannot be smart-cast.
                val updatedVariousTicket =
                    (activationEvent as ActivationEvent.ActivationSuccess).activatedVariousTicket
                // On success every sheet and the scanner flow are closed, the timer is paused and
                // the flow is reset before the activated ticket, if any, is passed to
                // onTicketActivated.
                showActivationModal.value = false
                showScannerModal.value = false
                resetStateOfScanner.value = true
                showLoading.value = false
                showGoogleScannerFlow.value = false
                appPurchaseManager.pauseTimer()
                activationFlowViewModel.resetState()
                updatedVariousTicket?.let(onTicketActivated)
            }

            is ActivationEvent.ActivationInProgress -> {
                // While activation runs, both sheets close and loading is shown, but the
                // scanner-flow flag and the timer are left as they are.
                showActivationModal.value = false
                showScannerModal.value = false
                resetStateOfScanner.value = true
                showLoading.value = true
            }


            is ActivationEvent.ActivationError -> {
                // Mirrors the success branch without the callback. This branch does not set
                // activationError, so the error sheet here is driven only by the flow step.
                showActivationModal.value = false
                showScannerModal.value = false
                resetStateOfScanner.value = true
                showLoading.value = false
                showGoogleScannerFlow.value = false
                appPurchaseManager.pauseTimer()
                activationFlowViewModel.resetState()
            }

            ActivationEvent.ActivationIdle -> {}
        }
    }

    val activationFlowState by activationFlowViewModel.state.collectAsStateWithLifecycle()




    // Restarts only when the step value changes, not when the error message alone changes.
    LaunchedEffect(activationFlowState.step) {
        when (activationFlowState.step) {
            ActivationFlowStep.ERROR -> {
                showGoogleScannerFlow.value = false

                // The message is copied into local state before clearError, so the error sheet
                // keeps showing it after the view model drops it.
                activationError.value = true to activationFlowState.errorMessage
                activationFlowViewModel.clearError()
            }


            ActivationFlowStep.IDLE -> {

                // Returning to IDLE clears the flag, which also hides the overlay drawn at the
                // end.
                if (showGoogleScannerFlow.value) {
                    showGoogleScannerFlow.value = false
                }
            }

           else -> {}
        }
    }



    // Runs when the scanner-flow flag turns true, which the scanner content can do through the
    // state passed to it.
    LaunchedEffect(showGoogleScannerFlow.value) {
        if (showGoogleScannerFlow.value) {

            // The plain ticket's city wins over the various ticket's. For example, if only
            // variousTicketDetailsToActivation is set, its cityId is used.
            val cityId =
                ticketToActivationDetails?.cityId ?: variousTicketDetailsToActivation?.cityId
            val identifier = variousTicketDetailsToActivation?.qrCodePattern
            val googleManager = manager.ticketToActivateForGoogleScanner

            // The count prefers the manager's ticketToActivateForGoogleScanner. If that is null
            // and the picker holds 3, then 3 tickets are requested.
            activationFlowViewModel.launchScanAndActivate(
                cityId = cityId,
                qrCodePatternFromTicket = identifier,
                ticketForActivation = ticketToActivationDetails,
                variousTicketEntity = variousTicketDetailsToActivation,
                isVariousTicketToActivation = isVariousTicketToActivation,
                activationTicketCount = googleManager ?: ticketsToActivate.intValue,
            )
        }
    }

    val reopenModal = viewModel.reopenModal

    // Reopens the scanner sheet when the view model asks, then acknowledges through modalReopened.
    LaunchedEffect(reopenModal) {
        if (viewModel.reopenModal) {
            showScannerModal.value = true
            viewModel.modalReopened()
        }
    }

    // Reopens the scanner one second after a reinit request. isReinitInProgress stops a second run
    // from starting while one is waiting.
    LaunchedEffect(key1 = reinitScannerView.value) {
        if (!reinitScannerView.value) return@LaunchedEffect
        if (isReinitInProgress.value) return@LaunchedEffect

        isReinitInProgress.value = true
        try {

            delay(1000)
            showScannerModal.value = true
        } finally {
            // finally clears both flags even when the wait is cancelled, so a later request can
            // run again.
            reinitScannerView.value = false
            isReinitInProgress.value = false
        }
    }

    val remainingTimeVal = remainingTime.value

    // With a remaining time of, for example, 30000, taps are ignored until the blockade manager
    // reports 0 or less. isEnabled stays true, so only the clickable modifier blocks input.
    TicketItemBottomButton(
        modifier = Modifier
            .clickable(enabled = remainingTimeVal <= 0L, onClick = {
                if (hasTimer) {
                    showScannerModal.value = true
                    // The activation timer starts only on the scanner path. The picker path starts
                    // no timer here.
                    appPurchaseManager.startActivationTimer()
                } else {
                    showActivationModal.value = true
                }
                activationAttempts.value++
            }),
        buttonText = stringResource(R.string.active_text),
        backgroundColor = LannovikTheme.colors.bgInfoOverlayTicket,
        painter = painterResource(R.drawable.ic_bolt),
        isEnabled = true,
        textColor = whiteColor,
        cornerRadius = 12.dp,
    )

    // The sheet shows only when the button has no timer. Keying on the tap count discards the
    // picker's remembered state on each new tap.
    if (showActivationModal.value) {
        // The sheet is recreated for every activation attempt
        key(activationAttempts.value) {
            val title = stringResource(R.string.activate_tickets_modal_title)
            BaseBottomSheet(
                content = {
                    TicketDetailsActivationStepperContent(
                        maxActivationCount = ticketsCount,
                        showScannerModal = showScannerModal,
                        refreshValue = activationAttempts,
                        ticketActivationManager = manager,
                        purchaseManager = appPurchaseManager,
                        ticketsToActivate = ticketsToActivate,
                        resetStateOfScanner = resetStateOfScanner,
                    )()
                },
                heightFraction = null,
                title = title,
                titleFontWeight = FontWeight.Normal,
                showCloseButton = true,
                expandable = false,
                wrapContent = true,
                onDismiss = { showActivationModal.value = false },
            )
        }
    }

    if (showScannerModal.value) {
        // Remembered inside the if, so it resets to false each time the sheet opens. The content
        // changes it through shouldDismissDialog, which then makes the sheet expandable.
        val expandSheet = remember { mutableStateOf(false) }
        val title = stringResource(R.string.title_scan_qr_code)
        // Read on every recomposition, so the sheet's timer display follows the purchase manager's
        // current state.
        val hasActivationTimer = appPurchaseManager.hasActivationTimer()

        BaseBottomSheet(
            content = {

                TicketDetailsActivationScannerContent(
                    ticketToActivationDetails = ticketToActivationDetails,
                    variousTicketDetailsToActivation = variousTicketDetailsToActivation,
                    isVariousTicketToActivation = isVariousTicketToActivation,
                    purchaseManager = appPurchaseManager,
                    ticketActivationManager = manager,
                    onTicketActivated = onTicketActivated,
                    showScannerModal = showScannerModal,
                    reinitScannerView = reinitScannerView,
                    viewModel = viewModel,
                    resetStateOfScanner = resetStateOfScanner,
                    ticketsToActivate = ticketsToActivate,
                    showActivationError = activationError,
                    shouldDismissDialog = expandSheet,
                    showGoogleScannerFlow = showGoogleScannerFlow,
                )()
            },
            heightFraction = 0.9f,
            title = title,
            showCloseButton = true,
            expandable = expandSheet.value,
            wrapContent = false,
            hasTimer = hasActivationTimer,
            onDismiss = {
                appPurchaseManager.pauseTimer()
                resetStateOfScanner.value = true
                showScannerModal.value = false
            },
        )
    }





    // Confirming also closes the scanner sheet and pauses the timer. Dismissing only hides the
    // error sheet and leaves the scanner open.
    if (activationError.value.first) {
        val title = stringResource(R.string.ok_button)
        val errorMessage = activationError.value.second
            ?: stringResource(AppError.TICKET_ACTIVATION_UNKNOWN_ERROR.messageId)

        ErrorDialogBottomModal(
            title = errorMessage,
            buttonText = title,
            onConfirm = {
                activationError.value = false to null
                showScannerModal.value = false
                appPurchaseManager.pauseTimer()
            },
            onDismiss = { activationError.value = false to null },
        )
    }




    // The overlay shows only while the scanner flow is active and the step is neither IDLE nor
    // ERROR. Its title is set only for ACTIVATING and is null for any other step, and its
    // onDismiss does nothing.
    if (showGoogleScannerFlow.value && activationFlowState.step != ActivationFlowStep.IDLE && activationFlowState.step != ActivationFlowStep.ERROR) {
        val message = when (activationFlowState.step) {
            ActivationFlowStep.ACTIVATING -> stringResource(R.string.ticketActivaionInProgress)
            else -> null
        }
        BusFullScreenOverlayDialog(
            title = message,
            onDismiss = {}
        )
    }


}
