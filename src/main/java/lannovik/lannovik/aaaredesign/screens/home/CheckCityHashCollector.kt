/*
 * Turns the city hash check into home screen state. On success it starts the IO follow-up task
 * without waiting for it and publishes the selected city. It then collects the current-city check
 * with CheckUserCityCollector, but only when location permission is granted and the user
 * repository allows proposing a city again. On error it falls back to the city cached in
 * cityManager. The constructor flag decides whether Loading shows the spinner.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.utils.extensions.areLocationPermissionGranted

/**
 * Collector for city hash check result.
 */
internal class CheckCityHashCollector(
    private val viewModel: HomeViewModel,
    private val hasExistingData: Boolean
) : kotlinx.coroutines.flow.FlowCollector<lannovik.lannovik.aaaredesign.data.Resource<lannovik.lannovik.aaaredesign.domain.model.city.CityDataResponse>> {

    override suspend fun emit(cityHashResult: lannovik.lannovik.aaaredesign.data.Resource<lannovik.lannovik.aaaredesign.domain.model.city.CityDataResponse>) {
        when (cityHashResult) {
            is lannovik.lannovik.aaaredesign.data.Resource.Success -> {
                // launch does not suspend this collector, so the IO task runs alongside the steps
                // below rather than before them.
                viewModel.ioCoroutineScope.launch {
                    viewModel.checkCityHashIoTask()
                }
                viewModel._uiState.update {
                    it.copy(
                        selectedCity = viewModel.selectedCity
                    )
                }
                if (!viewModel.context.areLocationPermissionGranted()) return
                if (!viewModel.userRepository.canProposeCityAgain()) return
                // collect suspends here until the user-city flow completes, so this emit returns
                // only after that check ends.
                viewModel.userLocationChecker.checkUserCurrentCity().collect(CheckUserCityCollector(viewModel))
            }
            is lannovik.lannovik.aaaredesign.data.Resource.Error -> {
                // If we couldn't refresh the city hash but have cached data, show that
                if (viewModel.cityManager.currentCity.value != null) {
                    // The cached city becomes the selection and is persisted by id, so the error
                    // dialog below still has a city.
                    viewModel.selectedCity = viewModel.cityManager.currentCity.value
                    viewModel.selectedCity?.let {
                        viewModel.cityRepository.updateSelectedCity(it.cityId)
                    }
                } else {
                    // No cached city at all: just stop loading
                    viewModel._uiState.update { state ->
                        state.copy(isLoading = false)
                    }
                    // Returning here skips the error dialog. With no cached city, only loading is
                    // ended.
                    return
                }

                // Show the error together with the cached city
                viewModel._uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        selectedCity = viewModel.selectedCity,
                        showErrorDialog = true,
                        errorMessage = cityHashResult.message,
                        errorCode = cityHashResult.customErrorType
                    )
                }
            }

            is lannovik.lannovik.aaaredesign.data.Resource.Loading -> {
                // Show loading only if we have no data
                viewModel._uiState.update { it.copy(isLoading = !hasExistingData) }
            }
        }
    }
}
