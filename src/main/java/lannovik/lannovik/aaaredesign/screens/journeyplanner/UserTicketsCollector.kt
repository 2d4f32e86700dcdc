package lannovik.lannovik.aaaredesign.screens.journeyplanner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult

/**
 * Mirrors the user's tickets (`allUserTicketsForCity`) into UI state.
 *
 * When [onRefreshAfterPurchase] is set, [onRefresh] is called once the tickets have arrived.
 */
internal class UserTicketsCollector(
    private val viewModel: JourneyPlannerViewModel,
    private val onRefreshAfterPurchase: Boolean,
    private val onRefresh: () -> Unit
) : FlowCollector<Resource<CombinedTicketsResult>> {

    override suspend fun emit(resource: Resource<CombinedTicketsResult>) {
        // Every Success, not only the first, updates state and, with onRefreshAfterPurchase set,
        // calls onRefresh; other emissions are ignored.
        if (resource is Resource.Success) {
            viewModel.allUserTicketsForCity = resource.data
            // The cached field and UI state both receive the same data.
            viewModel._uiState.update { it.copy(userTickets = resource.data) }

            // After a purchase, trigger the follow-up refresh.
            if (onRefreshAfterPurchase) onRefresh()
        }
    }
}
