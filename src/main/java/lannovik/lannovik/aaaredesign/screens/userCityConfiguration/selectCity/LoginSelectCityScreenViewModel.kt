package lannovik.lannovik.aaaredesign.screens.userCityConfiguration.selectCity

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.runBlocking

import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl

class LoginSelectCityScreenViewModel(
    private val cityRepository: CityRepositoryImpl
) : ViewModel() {
    fun handleOnBack(onBack: () -> Unit) {
        // runBlocking holds the calling thread until the update returns, so onBack runs only after
        // the write.
        runBlocking {
            // Passes -1 instead of a city id.
            cityRepository.updateSelectedCity(-1, true)
            onBack()
        }
    }

    fun selectFoundCity(selectedCity: AvailableCitiesEntity?, onCitySelected: () -> Unit) {
        // A null selection leaves the repository untouched and only fires the callback.
        if (selectedCity == null) {
            onCitySelected()
        } else {
            runBlocking {
                cityRepository.updateSelectedCity(selectedCity.id, true)
                onCitySelected()
            }
        }
    }
}
