/*
 * Turns each Resource emitted by the repository's passenger flow into an update of the view
 * model's shared UI state. Loading sets the loading flag; Success and Error clear it, and only
 * Success replaces the passenger list.
 */
package lannovik.lannovik.aaaredesign.screens.settings.passengers

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataWithProfiles

internal class PassengersCollector(
    private val viewModel: PassengersScreenViewModel
) : FlowCollector<Resource<*>>{
    override suspend fun emit(value: Resource<*>) {
        when(value){
            is Resource.Loading -> {
                viewModel._uiState.update {
                    it.copy(isLoading = true)
                }
            }
            is Resource.Success -> {
                // The data is cast without a check. If the data or its profiles are null,
                // passengers becomes null rather than an empty list.
                viewModel._uiState.update {
                    it.copy(
                        isLoading = false,
                        // Only secondary profiles are shown as passengers
                        passengers = (value.data as UserDataWithProfiles?)?.profiles?.filter { profileEntity ->
                            profileEntity.isMainProfile == false
                        }
                    )
                }
            }
            is Resource.Error -> {
                // An error keeps whatever passenger list was already shown and only stops the
                // loading indicator.
                viewModel._uiState.update {
                    it.copy(isLoading = false)
                }
            }
        }
    }

}
