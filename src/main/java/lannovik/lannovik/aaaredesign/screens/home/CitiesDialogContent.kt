/*
 * Shows CitiesListScreen as a composable function value, turning its callbacks into writes on
 * shared flags and a view-model call.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import lannovik.lannovik.aaaredesign.screens.citiesList.CitiesListScreen

internal class CitiesDialogContent(
    private val homeViewModel: HomeViewModel,
    private val shouldDismissDialog: MutableState<Boolean>,
    private val showCitiesList: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Closing only raises the dismiss flag; choosing a city first hides the list, then runs
        // checkCityHash.
        CitiesListScreen(
            onClose = {
                shouldDismissDialog.value = true
            },
            onCitySelected = {
                showCitiesList.value = false
                homeViewModel.checkCityHash()
            }
        )
    }
}
