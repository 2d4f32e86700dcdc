/*
 * Reacts to city manager states and mutates the view model's shared fields and UI state directly.
 * Loading turns the city-change spinner on. Error turns it off and shows the last applied city
 * again. Success stores the new city id, updates the push topic and the location proposal, and
 * reloads tickets, alerts and the tutorial. It then notifies widgets.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.appManagers.CityManagerState
import lannovik.lannovik.aaaredesign.appManagers.RequestManager
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

/** Applies city manager state changes to the home state and refreshes the city-dependent data. */
internal class SelectedCityCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<CityManagerState> {

    override suspend fun emit(cityState: CityManagerState) {
        when (cityState) {
            is CityManagerState.Loading -> {
                viewModel._uiState.update { it.copy(showCityChangeLoading = true) }
                return
            }
            is CityManagerState.Error -> {
                // Error leaves viewModel.selectedCity unchanged, so the UI falls back to the last
                // city that succeeded.
                viewModel._uiState.update {
                    it.copy(
                        showCityChangeLoading = false,
                        selectedCity = viewModel.selectedCity,
                    )
                }
                return
            }
            is CityManagerState.Success -> {
                // A stored id of -1 means no city was saved yet. A null city is also stored as -1.
                // An equal non-null id skips the write.
                if (viewModel.appDataStore.selectedCityId() == -1) {
                    viewModel.appDataStore.updateSelectedCityId(cityState.city?.cityId ?: -1)
                } else if (cityState.city != null && cityState.city?.cityId == viewModel.appDataStore.selectedCityId()) {
                    // same city
                } else {
                    viewModel.appDataStore.updateSelectedCityId(cityState.city?.cityId ?: -1)
                }
                viewModel.selectedCity = cityState.city
                viewModel.pushNotificationRepositoryImpl.updateCityTopic(
                    viewModel.selectedCity?.pushNotificationTag ?: ""
                )
                // A location-based proposal that matches the applied city is dropped. For example,
                // userFoundCity.id 5 and city id 5 clear it.
                if (viewModel.userFoundCity != null && cityState.city != null &&
                    viewModel.userFoundCity!!.id == cityState.city?.cityId
                ) {
                    viewModel.userFoundCity = null
                    viewModel._uiState.update {
                        it.copy(
                            proposedCityViaLocation = null,
                        )
                    }
                }
                // If the city needs the stop-ticket check and no cached result exists for its id,
                // the loading flag stays on and the check runs. Otherwise loading ends here. A
                // null city looks up key -1.
                if (viewModel.selectedCity?.shouldCheckCHubStopTicketsCity == true &&
                    RequestManager.hasMTCityChecked[viewModel.selectedCity?.cityId ?: -1] == null
                ) {
                    viewModel._uiState.update {
                        it.copy(
                            selectedCity = viewModel.selectedCity,
                        )
                    }
                    viewModel.checkIfCHubStopTicketsValid()
                } else {
                    viewModel._uiState.update {
                        it.copy(
                            selectedCity = viewModel.selectedCity,
                            showCityChangeLoading = false,
                        )
                    }
                }
                viewModel.lannovikAnalitycs.updateUserData(null)
                viewModel.getBoughtTicketsList()
                viewModel.getCityAlerts()
                viewModel.checkTutorialIfPossible(forceCheck = true)
                // Only Wrocław requests urban card availability. That flow is collected inline, so
                // this emit suspends while it runs.
                if (viewModel.selectedCity?.cityId.enumCityIdToAppCity() == AppCity.WROCLAW) {
                    viewModel.userRepository.checkWroclawUrbanCardAvailable().collect(
                        WroclawUrbanCarAvailabilityCollector(viewModel),
                    )
                }
                viewModel.widgetUpdateManager.notifyCityChanged()
            }
        }
    }
}
