/*
 * Shows a count stepper and an activate button for choosing how many tickets to activate before
 * the scanner opens. The stepper writes the chosen count into the shared ticketsToActivate state,
 * which also drives the button's plural label. Pressing the button opens the scanner modal and
 * resets it, stores the count on the activation manager and starts the purchase activation timer.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.BaseTicketActivationManager
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.StepperView
import lannovik.lannovik.aaaredesign.components.StepperViewSize
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView

/**
 * maxActivationCount is the stepper's upper bound. Every other field is state or a manager owned
 * by the caller.
 */
class TicketDetailsActivationStepperContent(
    private val maxActivationCount: Int,
    private val showScannerModal: MutableState<Boolean>,
    private val refreshValue: MutableState<Int>,
    private val ticketActivationManager: BaseTicketActivationManager,
    private val purchaseManager: PurchaseManager,
    private val ticketsToActivate: MutableIntState,
    private val resetStateOfScanner: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Only onCountChange links the stepper to ticketsToActivate, and the current count is not
        // passed back into the stepper.
        StepperView(
            max = maxActivationCount,
            onCountChange = {
                ticketsToActivate.intValue = it
            },
            size = StepperViewSize.LARGE,
        )
        SeparatorLineView(0.dp)
        // The count is passed twice: once to pick the plural form and once as the format argument
        // shown in the text.
        PrimaryButton(
            iconPainter = painterResource(R.drawable.ic_bolt),
            text = pluralStringResource(
                R.plurals.activate_tickets,
                ticketsToActivate.intValue,
                ticketsToActivate.intValue
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp)
        ) {
            showScannerModal.value = true
            resetStateOfScanner.value = true
            // This gives a new value on every press, so anything keyed on it changes even when the
            // modal and reset flags were already true.
            refreshValue.value++
            ticketActivationManager.ticketToActivateForGoogleScanner = ticketsToActivate.intValue
            // Runs after the count is stored on the manager. The scanner content prefers that
            // stored count over the live stepper value.
            purchaseManager.startActivationTimer()
        }
    }
}
