/*
 * Collects a translation resource flow and turns off the city-change loading indicator once a
 * final result arrives.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource

/** Clears the loading flag once the translation finishes with success or error. */
internal class TranslateDataCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        // Any other resource state leaves the flag as it is, so the spinner stays until success or
        // error.
        if (value is Resource.Success || value is Resource.Error) {
            viewModel._uiState.update {
                it.copy(
                    showCityChangeLoading = false,
                )
            }
        }
    }
}
