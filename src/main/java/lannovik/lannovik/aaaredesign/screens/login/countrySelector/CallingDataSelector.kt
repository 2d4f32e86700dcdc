/*
 * Shows a searchable list of country calling data, grouped under headers, and passes the entry the
 * user picks to the caller. Data comes from the view model's uiState flow. On first composition
 * the search field is focused and the model is asked to load its data. Each edit updates the local
 * query and forwards it to the model, which sends filtered groups back through the same state.
 * When there are no groups, a centered not-found message replaces the list.
 */
package lannovik.lannovik.aaaredesign.screens.login.countrySelector

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velbelor.app.countriesphonecode.CountryCallingData
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.AppSearchView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun CallingDataSelector(
    model: CallingDataSelectorViewModel = hiltViewModel(),
    onCountrySelected: (countryCallingData: CountryCallingData) -> Unit
) {
    // Collection follows the lifecycle, so the flow is only collected while the host is at least
    // started.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Interaction source variable
    val interactionSource = remember { MutableInteractionSource() }
    // The query is kept locally so the search field and each row's query use the same text; it is
    // cleared on clear and on selection.
    var searchedText by remember { mutableStateOf("") }

    val focusRequester = remember { FocusRequester() }
    // The Unit key makes focus be requested once per entry into composition, not on each
    // recomposition; autoFocus is false below, so this requester alone moves focus.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // initData runs once while this composable stays in composition and again if it leaves and
    // returns.
    LaunchedEffect(Unit) {
        model.initData()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LannovikTheme.colors.bgDrawer)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        AppSearchView(
            modifier = Modifier.focusRequester(focusRequester),
            query = searchedText,
            placeholder = stringResource(id = R.string.login_search),
            showClearButton = searchedText.isNotEmpty(),
            autoFocus = false,
            onClear = {
                searchedText = ""
                model.onSearchForCountry("")
            }
        ) { newString ->
            searchedText = newString
            // The model receives the same value just stored, so its filter and the displayed query
            // stay equal; clearing likewise sends an empty query.
            model.onSearchForCountry(searchedText)
        }

        // An empty list shows the not-found text both when nothing matches and before initData has
        // filled the state.
        if (state.countriesData.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.empty_country_not_found),
                    color = LannovikTheme.colors.fgSecondary,
                    textAlign = TextAlign.Center,
                    style = bodyMedium
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // Each pair holds a group label in first and that group's entries in second; the
                // sticky header stays pinned while its entries scroll.
                state.countriesData.forEach { country ->
                    stickyHeader {
                        CountryItemHeader(country.first)
                    }
                    // The index is unused; every row shares one interaction source, and a
                    // selection clears the local query before calling onCountrySelected.
                    itemsIndexed(country.second) { _, item ->
                        CountryItem(
                            country = item,
                            query = searchedText,
                            interactionSource = interactionSource,
                            onCountrySelected = {
                                searchedText = ""
                                onCountrySelected(it)
                            }
                        )
                    }
                }
            }
        }
    }
}
