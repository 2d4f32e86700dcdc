/*
 * Shows the scanner that activates the ticket on the details screen. Each scanner callback becomes
 * a call on the activation manager, purchase manager or view model, or a write to state holders
 * owned by the caller. resetStateOfScanner works as a handshake: the error, close, selection and
 * restart callbacks set it to true, the scanner receives it as resetState, and onStateReset clears
 * it.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.appManagers.TicketActivationManager
import lannovik.lannovik.aaaredesign.screens.scanner.ScannerScreen

class ScannerSectionContent(
    private val ticketActivationManager: TicketActivationManager,
    private val ticketDetailsState: State<TicketDetailsState>,
    private val purchaseManager: PurchaseManager,
    private val ticketDetailsViewModel: TicketDetailsViewModel,
    private val variousTicketActivateWith: List<String>?,
    private val reinitScannerView: MutableState<Boolean>,
    private val resetStateOfScanner: MutableState<Boolean>,
    private val showActivationError: MutableState<Pair<Boolean, String?>>,
    private val shouldDismissDialog: MutableState<Boolean>,
    private val showActivationScanner: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Reading the value during composition means a change to resetStateOfScanner recomposes
        // this content and passes the new flag to the scanner.
        val resetState = resetStateOfScanner.value
        val ticketDetails = ticketDetailsState.value.ticketDetails
        val cityId = ticketDetailsState.value.ticketDetails?.cityId

        // The bought ticket is activated with the scanned code, as a various ticket.
        ScannerScreen(
            isTicketActivationScanner = true,
            resetState = resetState,
            qrCodePatternNumber = cityId,
            variousTicketDetailsToActivation = ticketDetails,
            onActivationInProgress = remember(ticketActivationManager, ticketDetailsState, purchaseManager) {
                { qrcode, gateID ->
                    ticketActivationManager.onTicketActivate(
                        qrCode = qrcode,
                        savedTicketId = gateID,
                        activationTicketCount = 1,
                        ticketForActivationEntity = null,
                        variousTicketEntity = ticketDetailsState.value.ticketDetails,
                        isVariousTicketToActivation = true
                    )
                    // The lambda reads ticketDetailsState.value when it runs, not when it is
                    // remembered, so activation uses the current details.
                    purchaseManager.pauseTimer()
                }
            },
            onScannedValueError = remember(purchaseManager) {
                { message ->
                    purchaseManager.pauseTimer()
                    // The error flag and its message are set together for the caller's error
                    // display, and the scanner is asked to reset.
                    showActivationError.value = Pair(true, message)
                    resetStateOfScanner.value = true
                }
            },
            onStateReset = remember {
                {
                    // Clearing the flag after the reset lets a later callback trigger another
                    // reset.
                    resetStateOfScanner.value = false
                }
            },
            onScannerClosed = remember(purchaseManager) {
                {
                    purchaseManager.pauseTimer()
                    // Closing asks the caller to dismiss its dialog and resets the scanner.
                    shouldDismissDialog.value = true
                    resetStateOfScanner.value = true
                }
            },
            onVariousTicketSelected = remember(ticketDetailsViewModel, variousTicketActivateWith) {
                { variousTicket ->
                    variousTicket?.id?.let {
                        // A null ticket or id skips the reload, but the scanner is still reset and
                        // hidden below. A null variousTicketActivateWith becomes an empty list.
                        ticketDetailsViewModel.getTicketDetailsById(
                            it,
                            variousTicketActivateWith.orEmpty()
                        )
                    }
                    resetStateOfScanner.value = true
                    showActivationScanner.value = false
                }
            },
            onRestartViewAfterGoogleScannerResult = remember(purchaseManager, reinitScannerView) {
                { _ ->
                    purchaseManager.pauseTimer()
                    // The passed result is ignored, and the view is reset, flagged for
                    // reinitialisation and kept visible.
                    resetStateOfScanner.value = true
                    reinitScannerView.value = true
                    showActivationScanner.value = true
                }
            }
        )
    }
}
