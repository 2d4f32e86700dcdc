/*
 * Applies each emission of the city list flow to the shared state of CitiesListViewModel. Loading
 * sets the spinner flag, and an error clears it and stores the message. Success rebuilds the view
 * model's original, filtered and synonym lists, then publishes the filtered list in the UI state.
 * The withoutSorting flag picks the order used for both lists.
 */
package lannovik.lannovik.aaaredesign.screens.citiesList

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.data.database.entity.sortByRecentSelection
import lannovik.lannovik.utils.extensions.removePolish

internal class CitiesListCollector(
    private val viewModel: CitiesListViewModel,
    private val withoutSorting: Boolean
) : FlowCollector<Resource<List<AvailableCitiesEntity>>> {

    override suspend fun emit(value: Resource<List<AvailableCitiesEntity>>) {
        when (value) {
            is Resource.Loading -> viewModel._uiState.update { it.copy(isLoading = true) }
            is Resource.Success -> {
                // All three lists are cleared first, so a repeated success replaces the data
                // instead of appending to it, and synonym matches left from an earlier filter are
                // dropped.
                viewModel.originalList.clear()
                viewModel.filteredList.clear()
                viewModel.synonymFilterCities.clear()
                // True sorts alphabetically by display name with Polish letters removed. False
                // keeps the order produced by sortByRecentSelection.
                if (withoutSorting) {
                    viewModel.originalList.addAll(value.data.sortedBy { it.displayName.removePolish() })
                    viewModel.filteredList.addAll(
                        viewModel.originalList.sortedBy { it.displayName.removePolish() }
                    )
                } else {
                    viewModel.originalList.addAll(value.data.sortByRecentSelection())
                    viewModel.filteredList.addAll(viewModel.originalList.sortByRecentSelection())
                }
                viewModel._uiState.update {
                    it.copy(
                        isLoading = false,
                        citiesList = viewModel.filteredList
                    )
                }
            }

            is Resource.Error -> viewModel._uiState.update { it.copy(isLoading = false, loadCitiesErrorMessage = value.message) }
        }
    }
}
