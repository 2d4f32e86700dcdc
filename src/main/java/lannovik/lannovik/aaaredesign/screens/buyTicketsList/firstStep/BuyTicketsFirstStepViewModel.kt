/*
 * Publishes the first ticket-buying step's screen state as a StateFlow. On creation it fills in
 * the shop link and the stored discount preference, then loads ticket sections for the current
 * city. Each resource the repository emits is merged into the state with copy, so fields an update
 * does not name keep their earlier values.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl

class BuyTicketsFirstStepViewModel(
    private val cityManager: CityManager,
    private val ticketsRepository: TicketsRepositoryImpl,
    private val appDataStore: AppDataStore
) : ViewModel() {

    private val _state = MutableStateFlow(BuyTicketsFirstStepState())
    val state: StateFlow<BuyTicketsFirstStepState> = _state.asStateFlow()

    init {
        // Apply the shop link and the stored discount preference
        viewModelScope.launch {
            val currentUrl = "https://shop.example/lodz"
            _state.update {
                it.copy(
                    shopUrl = currentUrl,
                    userPreferenceReduced = appDataStore.userDiscountPreferenceReduced()
                )
            }
        }
        getCityTickets()
    }

    fun getCityTickets() {
        // The loading flag is raised on the caller's thread, before the coroutine below is
        // launched.
        _state.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            // When no current city is set, -1 is passed on as the city id.
            val cityId = cityManager.currentCity.value?.cityId ?: -1

            ticketsRepository.getCityTicketsForSections(cityId = cityId)
                .collect { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            // Loading does not clear isError, so an earlier error flag stays set
                            // until a success arrives.
                            _state.update { it.copy(isLoading = true) }
                        }
                        is Resource.Success -> {
                            _state.update {
                                it.copy(isLoading = false, isError = false, availableSections = resource.data)
                            }
                        }
                        is Resource.Error -> {
                            // Sections from an earlier success are kept, so the list can still
                            // hold old data while the error flag is set.
                            _state.update {
                                it.copy(isLoading = false, isError = true)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Nothing shown resets this flag, so it stays true for the rest of this view model's life.
     */
    fun markAsNavigated() {
        _state.update { it.copy(hasAutoNavigated = true) }
    }
}
