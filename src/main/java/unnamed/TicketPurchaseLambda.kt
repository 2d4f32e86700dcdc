/*
 * Draws the ticket purchase view and connects its callbacks to navigation and to the shared sheet
 * state. Back resets showTicketPurchaseView to false and currentTicketState to NoTicket, which
 * sends the parent sheet back to trip details. Bought-ticket, ticket-to-buy and all-tickets clicks
 * each build a LannovikNavigationActions on navController and navigate from there. Activation is
 * forwarded unchanged to onTicketActivated.
 */
package unnamed

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.ticketsSheetTab.TicketPurchaseContent
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails.TicketState

// Ticket purchase view
class TicketPurchaseLambda(
    private val hasTicketToPurchase: Pair<Boolean, Boolean>,
    private val response: JourneyTripResponse,
    private val ticketState: TicketState,
    private val userTicketWithOffer: Pair<CombinedTicketsResult?, List<TicketTypeEntity>>,
    private val moveToActiveTicketsTab: Boolean,
    private val showTicketPurchaseView: MutableState<Boolean>,
    private val currentTicketState: MutableState<TicketState>,
    private val navController: NavHostController,
    private val onTicketActivated: (VariousTicketEntity) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Uses the second flag of the pair while trip details uses the first, so the two can
        // differ. For example, (false, true) hides the details buy button but passes true here.
        val checkDiscount = hasTicketToPurchase.second
        // Positional arguments sit between named ones, so the unnamed navController and activation
        // lambda depend on TicketPurchaseContent's parameter order. The ticket-to-buy route passes
        // the type's uniqueTicketId together with "TripDetailsMapView" as its back target.
        TicketPurchaseContent(
            response,
            ticketState,
            userTicketWithOffer,
            moveToActiveTicketsTab,
            checkDiscount,
            onBack = {
                // Return to trip details
                showTicketPurchaseView.value = false
                currentTicketState.value = TicketState.NoTicket
            },
            navController,
            onBoughtTicketClicked = { ticket ->
                val action = LannovikNavigationActions(navController)
                action.navigateToBoughtTicketDetailsWithTicketData(ticket)
            },
            { ticket ->
                // Handle ticket activation
                onTicketActivated(ticket)
            },
            onTicketToBuyClicked = { ticketType ->
                // Navigate to ticket purchase page
                val action = LannovikNavigationActions(navController)
                action.navigateToPurchaseTicketWithCustomBack(ticketType.uniqueTicketId, "TripDetailsMapView")
            },
            onAllTicketsClicked = {
                // Navigate to ticket purchase page - buy new ticket
                val action = LannovikNavigationActions(navController)
                action.navigateToBuyTicketFirstStep()
            }
        )
    }

}
