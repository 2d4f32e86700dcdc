/*
 * Handles the result of a stop-ticket validity check. A confirmed true ends loading and records
 * the selected city as checked in RequestManager. False or an error falls back to fetching the
 * stops data through the view model.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.appManagers.RequestManager

/**
 * Collector for the CHub stop tickets validity check.
 */
internal class CHubStopTicketsCollector(
    private val viewModel: HomeViewModel
) : kotlinx.coroutines.flow.FlowCollector<lannovik.lannovik.aaaredesign.data.Resource<Boolean>> {
    override suspend fun emit(result: lannovik.lannovik.aaaredesign.data.Resource<Boolean>) {
        when (result) {
            is lannovik.lannovik.aaaredesign.data.Resource.Success -> {
                // Only an explicit true counts here. Both false and a null payload take the fetch
                // branch.
                if (result.data == true) {
                    viewModel._uiState.update { it.copy(isLoading = false) }
                    // When no city is selected, the flag is recorded under -1.
                    RequestManager.hasMTCityChecked.put(viewModel.selectedCity?.cityId ?: -1, true)
                } else {
                    viewModel.fetchChubStopsData()
                }
            }
            is lannovik.lannovik.aaaredesign.data.Resource.Error -> {
                // The fetch is started before loading is cleared.
                viewModel.fetchChubStopsData()
                viewModel._uiState.update { it.copy(isLoading = false) }
            }
            is lannovik.lannovik.aaaredesign.data.Resource.Loading -> {
                // Do nothing on emission of loading
            }
        }
    }
}
