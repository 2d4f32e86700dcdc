/*
 * Records the outcome of fetching stop data. A true result marks the selected city as checked in
 * RequestManager. Any finished result, success or error, then ends loading in the shared UI state,
 * while Loading emissions leave the state untouched.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.appManagers.RequestManager

/**
 * Collector for fetchChubStopsData() results; updates state.
 */
internal class ChubStopsDataCollector(
    private val viewModel: HomeViewModel
) : kotlinx.coroutines.flow.FlowCollector<lannovik.lannovik.aaaredesign.data.Resource<Boolean>> {
    override suspend fun emit(result: lannovik.lannovik.aaaredesign.data.Resource<Boolean>) {
        when (result) {
            is lannovik.lannovik.aaaredesign.data.Resource.Success -> {
                // False or a null payload leaves the flag unset. Loading still ends below.
                if (result.data == true) {
                    // When no city is selected, the flag is stored under -1.
                    RequestManager.hasMTCityChecked.put(viewModel.selectedCity?.cityId ?: -1, true)
                }
            }
            is lannovik.lannovik.aaaredesign.data.Resource.Error -> {}

            is lannovik.lannovik.aaaredesign.data.Resource.Loading -> {
                // Do nothing on loading
            }
        }
        // Set isLoading=false after we've processed the stops (Loading shouldn't reset it)
        if (result !is lannovik.lannovik.aaaredesign.data.Resource.Loading) {
            viewModel._uiState.update { it.copy(isLoading = false) }
        }
    }
}
