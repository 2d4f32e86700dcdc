/*
 * Checks a city's data through the repository and reports each state to a caller-supplied callback
 * as loading flag, success flag and message, with null meaning not yet known.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.city.CityDataResponse

class TicketToBuyTypeViewModel(
    private val citiesRepository: CityRepositoryImpl,
    val context: Context,
) : ViewModel() {

    fun checkIfCityDataCorrect(cityId: Int, onStatus: (isLoading: Boolean?, isSuccess: Boolean?, message: String?) -> Unit) {
        // Reports loading at once, before the coroutine starts, so the caller can show progress
        // without waiting for the first emission.
        onStatus(true, null, null)
        viewModelScope.launch {
            val resultFlow: Flow<Resource<*>> = citiesRepository.checkForCityData(cityId)
            // Collection runs in viewModelScope, so it stops when the ViewModel is cleared; each
            // emission is passed on in order.
            resultFlow.collect { result ->
                when (result) {
                    is Resource.Success -> {
                        onStatus(false, true, null)
                    }
                    is Resource.Error -> {
                        onStatus(
                            false,
                            false,
                            result.cause?.message ?: context.getString(AppError.DOWNLOAD_CITY_DETAILS_FROM_API_ERROR.messageId)
                        )
                    }
                    is Resource.Loading -> {
                        onStatus(true, null, null)
                    }
                }
            }
        }
    }
}
