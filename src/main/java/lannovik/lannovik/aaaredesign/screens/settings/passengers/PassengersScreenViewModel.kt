/*
 * Owns the passengers screen state and starts loading it as soon as the view model is created. A
 * PassengersCollector writes into _uiState, and the screen reads the same flow through uiState.
 */
package lannovik.lannovik.aaaredesign.screens.settings.passengers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl

class PassengersScreenViewModel(
    private val userRepository: UserRepositoryImpl
) : ViewModel() {
    /**
     * Internal so that PassengersCollector can update it from outside the class.
     */
    internal val _uiState: MutableStateFlow<PassengersScreenState> =
        MutableStateFlow(PassengersScreenState())
    val uiState: StateFlow<PassengersScreenState> = _uiState

    init {
        getPassengersList()
    }

    /**
     * Each call starts another collection, and the collection is cancelled when viewModelScope
     * ends.
     */
    fun getPassengersList(): Job = viewModelScope.launch {
        userRepository.getAllPassengers().collect(PassengersCollector(this@PassengersScreenViewModel))
    }
}
