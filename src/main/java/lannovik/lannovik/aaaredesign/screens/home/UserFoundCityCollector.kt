/*
 * Turns a location lookup result into the home screen's proposed city: a found city is stored on
 * the view model and proposed unless it matches the selected one, an Error clears the proposal,
 * and Loading or a null city leaves state unchanged.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity

internal class UserFoundCityCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Resource<AvailableCitiesEntity?>> {

    override suspend fun emit(resource: Resource<AvailableCitiesEntity?>) {
        when (resource) {
            is Resource.Loading -> Unit

            is Resource.Success -> {
                resource.data?.let { foundCity ->
                    viewModel.userFoundCity = foundCity

                    // The found city is shown only when it differs from the selected one
                    val current = viewModel.selectedCity
                    // Compares AvailableCitiesEntity.id with the selected city's cityId; e.g.
                    // found id 5 with selected cityId 5 clears the proposal, while cityId 7 or no
                    // selection proposes city 5.
                    if (current == null || foundCity.id != current.cityId) {
                        viewModel._uiState.update {
                            it.copy(proposedCityViaLocation = viewModel.userFoundCity)
                        }
                    } else {
                        viewModel._uiState.update {
                            it.copy(
                                proposedCityViaLocation = null
                            )
                        }
                    }
                }
            }

            is Resource.Error -> {
                viewModel._uiState.update {
                    it.copy(proposedCityViaLocation = null)
                }
            }
        }
    }
}
