package lannovik.lannovik.aaaredesign.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl

class StartPageViewModel (
    val appDataStore: AppDataStore, val citiesRepository: CityRepositoryImpl ) : ViewModel(){

    private val _uiState = MutableStateFlow(StartPageState())
    val uiState: StateFlow<StartPageState> = _uiState.asStateFlow()

    init {
        checkFragmentToNavigate()
    }

    private fun checkFragmentToNavigate(){
        viewModelScope.launch {
            _uiState.update { it.copy(isChecking = true) }

            val phoneNumber = appDataStore.userPhone()
            // An empty stored phone number ends the check here, so the city lookup never runs.
            if(phoneNumber.isEmpty()){
                _uiState.update { it.copy(isChecking = false, isLoggedIn = false) }
            }
            else{

                // Follow the selected city config to decide where to navigate
                citiesRepository.getSelectedCity().collect { resource: Resource<CityConfigEntity?> ->
                    when (resource) {
                        is Resource.Loading -> {
                            // Collection lasts as long as viewModelScope, so a later Loading can
                            // set isChecking again after a Success.
                            _uiState.update { it.copy(isChecking = true) }
                        }
                        is Resource.Success -> {
                            // A Success with null data still sets isLoggedIn;
                            // isLoggedAndCitySelected tells the two outcomes apart.
                            _uiState.update {
                                it.copy(
                                    isChecking = false,
                                    isLoggedIn = true,
                                    isLoggedAndCitySelected = resource.data != null
                                )
                            }
                        }
                        is Resource.Error -> {
                            // Error only clears isChecking; isLoggedIn and isLoggedAndCitySelected keep
                            // their previous values.
                            _uiState.update { it.copy(isChecking = false) }
                        }
                    }
                }
            }
        }
        }
    }
