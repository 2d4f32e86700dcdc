/*
 * Renders the home screen's city picker label: the selected city's display name, or a localized
 * prompt when none is chosen. Tapping it sets the shared showCitiesList flag to true, which is how
 * the city list gets opened.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.CityPickerText
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

private class CitySelectorContent(
    private val homeStateDelegate: State<HomeUiState>,
    private val showCitiesList: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val textColor = LannovikTheme.colors.bgDrawer.copy(alpha = 0.6f)
        // A null selectedCity falls back to the title_select_city string, while a non-null city
        // shows its displayName as is.
        val selectedCity = homeStateDelegate.value.selectedCity?.displayName ?: stringResource(id = R.string.title_select_city)
        // This is remembered without keys, so the action built on first composition around this
        // showCitiesList state is reused on every later recomposition.
        val showCitiesListAction = remember { ShowCitiesListAction(showCitiesList = showCitiesList) }
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            CityPickerText(
                modifier = Modifier.wrapContentWidth(),
                textColor = textColor,
                selectedCity = selectedCity,
                showIcon = true,
                showCitiesList = showCitiesListAction
            )
        }
    }
}
