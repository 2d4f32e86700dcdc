/*
 * Handles a ticket-purchased flag. On true it clears the "ticket_purchased" saved-state entry and
 * reloads the user's tickets, and its callback switches to the active ticket tab and bumps a
 * refresh counter. On false it does nothing.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.FlowCollector

internal class TicketPurchasedCollector(
    private val savedStateHandle: SavedStateHandle,
    private val journeyPlannerViewModel: JourneyPlannerViewModel,
    private val moveToActiveTicketTab: MutableState<Boolean>,
    private val ticketRefreshTrigger: MutableIntState,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Cleared before the reload starts, so the stored flag no longer reads true.
            savedStateHandle.remove<Boolean>("ticket_purchased")
            journeyPlannerViewModel.getUserAvailableTickets(onRefreshAfterPurchase = true) {
                moveToActiveTicketTab.value = true
                ticketRefreshTrigger.intValue += 1
            }
        }
    }
}
