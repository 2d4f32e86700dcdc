/*
 * Handles the two ways out of the city-selection screen: going back resets the selected city to
 * -1, while picking a found city stores its id and waits for that city's data to stop loading
 * before running the caller's callback.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration.selectCity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl

class LoginSelectCityScreenViewModel(
    private val cityRepository: CityRepositoryImpl
) : ViewModel() {
    fun handleOnBack(onBack: () -> Unit) {
        // runBlocking blocks the calling thread until the reset finishes, so onBack runs only
        // after the repository holds -1.
        runBlocking {
            cityRepository.updateSelectedCity(-1, true)
            onBack()
        }
    }

    fun selectFoundCity(selectedCity: AvailableCitiesEntity?, onCitySelected: () -> Unit) {
        if (selectedCity == null) {
            onCitySelected()
        } else {
            // The city's data is loaded (as home loads it) before the callback: the activity's
            // login status that the callback reads carries the loaded city.
            viewModelScope.launch {
                cityRepository.updateSelectedCity(selectedCity.id, true)
                // first suspends until checkForCityData emits any value other than
                // Resource.Loading, whether a success or an error.
                cityRepository.checkForCityData(null).first { it !is Resource.Loading }
                onCitySelected()
            }
        }
    }
}
