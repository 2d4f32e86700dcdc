/*
 * Wraps the ticket activation scanner screen and connects each scanner event to Compose state
 * owned by the caller and to the purchase and activation managers. A scanned code pauses the
 * purchase timer and goes to the activation manager. Errors, closing, ticket selection, restarts
 * and retries each change caller flags such as modal visibility, dialog dismissal or the error
 * message. Every callback except activation sets the scanner reset flag to true, and onStateReset
 * clears it again, so the scanner sees a one-off reset signal.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import lannovik.lannovik.aaaredesign.appManagers.BaseTicketActivationManager
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.screens.scanner.ScannerScreen

/**
 * Keeps no state of its own: every flag it changes is passed in, so whoever owns these states sees
 * each change.
 */
class TicketDetailsActivationScannerContent(
    private val ticketToActivationDetails: TicketForActivationEntity?,
    private val variousTicketDetailsToActivation: VariousTicketEntity?,
    private val isVariousTicketToActivation: Boolean,
    private val purchaseManager: PurchaseManager,
    private val ticketActivationManager: BaseTicketActivationManager,
    private val onTicketActivated: (VariousTicketEntity) -> Unit,
    private val showScannerModal: MutableState<Boolean>,
    private val reinitScannerView: MutableState<Boolean>,
    private val viewModel: TicketDetailsActivationViewModel,
    private val resetStateOfScanner: MutableState<Boolean>,
    private val ticketsToActivate: MutableIntState,
    private val showActivationError: MutableState<Pair<Boolean, String?>>,
    private val shouldDismissDialog: MutableState<Boolean>,
    private val showGoogleScannerFlow: MutableState<Boolean>,
) {
    /**
     * Reads resetStateOfScanner and ticketsToActivate during composition, so a change to either
     * recomposes the scanner with the new values.
     */
    @Composable
    operator fun invoke() {
        // The QR pattern number is the regular ticket's city id, the various ticket's city id when
        // the regular ticket is null, and null when both are missing.
        ScannerScreen(
            resetState = resetStateOfScanner.value,
            customTicketActivationCount = ticketsToActivate.intValue,
            isTicketActivationScanner = true,
            qrCodePatternNumber = ticketToActivationDetails?.cityId ?: variousTicketDetailsToActivation?.cityId,
            ticketForActivation = ticketToActivationDetails,
            variousTicketDetailsToActivation = variousTicketDetailsToActivation,
            onActivationInProgress = ticketActivationCallback@ { qrCode, ticketToken ->

                purchaseManager.pauseTimer()

                // The scanned code and ticket token go straight to the manager, and nothing is
                // done with a result here. For example, if 3 was stored when the scanner opened
                // and the stepper now shows 5, the manager gets 3. The live stepper value is used
                // only when the stored count is null.
                ticketActivationManager.onTicketActivate(
                    qrCode = qrCode,
                    savedTicketId = ticketToken,
                    // Count remembered when the scanner was opened wins over the current stepper value
                    activationTicketCount = ticketActivationManager.ticketToActivateForGoogleScanner
                        ?: ticketsToActivate.intValue,
                    ticketForActivationEntity = ticketToActivationDetails,
                    variousTicketEntity = variousTicketDetailsToActivation,
                    isVariousTicketToActivation = isVariousTicketToActivation
                )
            },
            onScannedValueError = { resultString ->
                purchaseManager.pauseTimer()
                showActivationError.value = Pair(true, resultString)
                resetStateOfScanner.value = true
            },
            onStateReset = { resetStateOfScanner.value = false },
            onScannerClosed = {
                purchaseManager.pauseTimer()
                shouldDismissDialog.value = true
                resetStateOfScanner.value = true
            },
            onVariousTicketSelected = { ticket ->
                ticket?.let(onTicketActivated)
                resetStateOfScanner.value = true
                showScannerModal.value = false
            },
            onRestartViewAfterGoogleScannerResult = {
                showScannerModal.value = false
                resetStateOfScanner.value = true
                reinitScannerView.value = true
                viewModel.reopenModalAfterPermissionGraded()
            },
            onErrorRetry = {
                showScannerModal.value = false
                resetStateOfScanner.value = true
                purchaseManager.pauseTimer()
                showGoogleScannerFlow.value = true
            }
        )
    }
}
