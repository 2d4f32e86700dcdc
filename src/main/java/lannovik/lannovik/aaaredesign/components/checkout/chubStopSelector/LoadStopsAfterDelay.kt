/*
 * Waits two seconds, asks the view model for the city's stops, then sets shouldGetData to false.
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun loadStopsAfterDelay(
    viewModel: CHubStopSearcherScreenViewModel,
    cityId: Int,
    shouldGetData: MutableState<Boolean>
) {
    delay(2000)
    viewModel.getStopsData(cityId = cityId)
    shouldGetData.value = false
}
