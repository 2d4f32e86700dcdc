/*
 * Chooses which of the two sheet views to draw from the boolean passed in, not by reading
 * showTicketPurchaseView directly. When true, it shows the purchase view inside a CompositionLocal
 * that carries the activation manager. When false, it shows trip details, whose buy button sets
 * showTicketPurchaseView to true and records the clicked ticket state. The first flag of
 * hasTicketToPurchase gates the buy button here, while the second is used by the purchase view.
 */
package unnamed

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.appManagers.JpTicketActivationManager
import lannovik.lannovik.aaaredesign.appManagers.localJpActivationManager
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails.TicketState
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails.TripDetailsSheetContent

class SheetContentLambda(
    private val jpActivationManager: JpTicketActivationManager,
    private val hasTicketToPurchase: Pair<Boolean, Boolean>,
    private val response: JourneyTripResponse,
    private val startLocation: String,
    private val destination: String,
    private val ticketState: TicketState,
    private val showTicketPurchaseView: MutableState<Boolean>,
    private val currentTicketState: MutableState<TicketState>,
    private val userTicketWithOffer: Pair<CombinedTicketsResult?, List<TicketTypeEntity>>,
    private val moveToActiveTicketsTab: Boolean,
    private val navController: NavHostController,
    private val onTicketActivated: (VariousTicketEntity) -> Unit
) {
    @Composable
    operator fun invoke(androidScopeAnimatedContent: AnimatedContentScope, showTicketPurchase: Boolean) {
            // Branching on the parameter lets an outgoing animation slot keep drawing its own view
            // even after the shared flag has already changed.
            if (showTicketPurchase) {
                // Anything inside the purchase view can read the manager through
                // localJpActivationManager without it being passed as an argument. The trip
                // details branch provides no such value.
                CompositionLocalProvider(localJpActivationManager provides jpActivationManager) {

                    TicketPurchaseLambda(
                        hasTicketToPurchase,
                        response,
                        ticketState,
                        userTicketWithOffer,
                        moveToActiveTicketsTab,
                        showTicketPurchaseView,
                        currentTicketState,
                        navController,
                        onTicketActivated
                    )()
                }
            } else {
                // Trip details view
                val checkDiscount = hasTicketToPurchase.first

                // The clicked state is written to currentTicketState, but both branches pass the
                // constructor's ticketState to their content, not this stored value.
                TripDetailsSheetContent(
                    trip = response,
                    startLocation = startLocation,
                    destination = destination,
                    ticketState = ticketState,
                    showBuyTicket = checkDiscount,
                    onBuyTicketClick = { state ->
                        showTicketPurchaseView.value = true
                        currentTicketState.value = state
                        },

                )
            }

    }
}
