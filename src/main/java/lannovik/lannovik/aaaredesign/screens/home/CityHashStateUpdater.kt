/*
 * Sets the home screen state's citiesHash flag to true only when no existing data was reported.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.update

internal class CityHashStateUpdater(
    private val viewModel: HomeViewModel,
    private val hasExistingData: Boolean
) {
    fun update() {
        viewModel._uiState.update { state ->
            state.copy(
                citiesHash = !hasExistingData
            )
        }
    }
}
