/*
 * Reacts to the result of a bought-tickets update by asking the view model to load the bought
 * tickets list again, on both success and error. Loading emissions are ignored.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.update

/**
 * Collector that reloads the bought tickets list once the update result arrives.
 */
internal class BoughtTicketsListCollector(
    private val viewModel: HomeViewModel
) : kotlinx.coroutines.flow.FlowCollector<lannovik.lannovik.aaaredesign.data.Resource<Boolean>> {
    override suspend fun emit(result: lannovik.lannovik.aaaredesign.data.Resource<Boolean>) {
        when (result) {
            is lannovik.lannovik.aaaredesign.data.Resource.Success -> {
                viewModel.getBoughtTicketsList()
            }
            is lannovik.lannovik.aaaredesign.data.Resource.Error -> {
                // Loading is ended and the error message flagged in the UI state before the reload
                // is requested. The list is still reloaded after a failure.
                viewModel._uiState.update { it.copy(isLoading = false, viewError = result.message, showError = true) }
                viewModel.getBoughtTicketsList()
            }
            is lannovik.lannovik.aaaredesign.data.Resource.Loading -> {}
        }
    }
}
