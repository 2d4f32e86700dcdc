/*
 * Shows a searchable, selectable list of available cities with an optional location-sharing banner
 * on top. City data, loading and error flags come from the view model's state flow, which is
 * collected only while the lifecycle is active. The search text lives here and is pushed to the
 * view model's filter on every change. A tap goes through the view model's selectCity. In mark
 * mode the choice is kept and toggled locally and reported at once; otherwise it is reported after
 * the returned job completes. Cities load once when the screen enters composition, and the user's
 * location is re-checked on every resume.
 */
package lannovik.lannovik.aaaredesign.screens.citiesList

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.AppSearchView
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.components.views.banners.ShareLocationBanner
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BottomModalTitle
import lannovik.lannovik.aaaredesign.components.views.listItems.CityListItemView
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * showBackHandler drives both the system back handling and the close button on the title, while
 * markSelected switches rows from showing the saved current city to a local toggle that is not
 * persisted.
 */
@Composable
fun CitiesListScreen(
    onClose: () -> Unit,
    onCitySelected: (AvailableCitiesEntity?) -> Unit,
    showBackHandler: Boolean = true,
    showLocationBanner: Boolean = true,
    markSelected: Boolean = false,
    viewModel: CitiesListViewModel = hiltViewModel()
) {
    val uiState: CitiesListState by viewModel.uiState.collectAsStateWithLifecycle()

    // Kept with remember, so the query survives recomposition but resets when the screen leaves
    // composition.
    var searchedText by remember { mutableStateOf("") }
    // Read and written only when markSelected is true; otherwise rows use each city's
    // isCurrentCity.
    var tempSelectedCity by remember { mutableStateOf<AvailableCitiesEntity?>(null) }

    // Keyed on the query, so each edit cancels the previous run and filters again, and the initial
    // empty string also filters once on first composition.
    LaunchedEffect(searchedText) {
        viewModel.onFilter(searchedText)
    }

    // Runs on every resume, so coming back from the app settings screen re-evaluates whether the
    // permission banner should show.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.checkUserLocation()
    }

    if (showBackHandler) {
        BackHandler(onBack = onClose)
    }

    // The Unit key means the city list is requested once per entry into composition, not on
    // recomposition or search.
    LaunchedEffect(Unit) {
        viewModel.getCitiesData(markSelected)
    }

    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BottomModalTitle(
                title = stringResource(R.string.title_select_city),
                isClosable = showBackHandler,
                onClose = { onClose() }
            )

            AppSearchView(
                query = searchedText,
                placeholder = stringResource(R.string.title_select_city),
                showClearButton = searchedText.isNotEmpty(),
                onQueryChange = { searchedText = it },
                onClear = {
                    searchedText = ""
                }
            )

            LazyColumn {
                // While loading, the list has no rows and only a short toast is shown from inside
                // the single item.
                if (uiState.isLoading) {
                    item {
                        Toast.makeText(
                            LocalContext.current,
                            R.string.process_refreshing_cities,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (uiState.loadCitiesErrorMessage != null) {
                    // An error message takes precedence over an empty list; the Elvis fallback
                    // only satisfies the nullable type after the null check.
                    item {
                        Box(Modifier.fillParentMaxSize(), contentAlignment = Alignment.Center) {
                            Text(
                                text = uiState.loadCitiesErrorMessage ?: "",
                                modifier = Modifier.padding(horizontal = 24.dp),
                                color = LannovikTheme.colors.fgDefault,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                } else if (uiState.citiesList.isEmpty()) {
                    // Reached when filtering leaves nothing, and also when no cities exist at all;
                    // the query is set in bold inside the message.
                    item {
                        Box(Modifier.fillParentMaxSize(), contentAlignment = Alignment.Center) {
                            PartialBoldText(
                                modifier = Modifier.padding(horizontal = 24.dp),
                                text = stringResource(R.string.city_not_found, searchedText),
                                semiBold = true,
                                boldText = searchedText,
                                textAlign = TextAlign.Center,
                            )
                        }

                    }
                } else {
                    // Synonym matches are pairs whose first value is a city id, so each row gets
                    // only the pairs for its own city.
                    itemsIndexed(
                        items = uiState.citiesList,
                        itemContent = { index, city ->
                            val synonymCity =
                                uiState.synonymCities.filter { it.first == city.id }
                            val isSelected =
                                if (markSelected) city == tempSelectedCity else city.isCurrentCity
                            CityListItemView(
                                city = city,
                                matches = synonymCity,
                                isSelected = isSelected,
                                searchQuery = searchedText,
                                isRecentlySelected = !city.lastSelectionDate
                                    .isNullOrEmpty() && index <= 5 && !markSelected
                            ) {
                                // Tapping the marked city clears it and tapping another replaces
                                // it. Coming-soon cities leave the mark unchanged, but selectCity
                                // is still called below with the current mark.
                                if (markSelected && !city.isComingSoon) {
                                    if (city == tempSelectedCity) tempSelectedCity = null
                                    else tempSelectedCity = city
                                }
                                // In mark mode this passes the id as it stands after the toggle,
                                // possibly null, and asks the view model not to save it. Otherwise
                                // it passes the tapped item's id.
                                val saving = viewModel.selectCity(
                                    selectedCityId = if (markSelected) tempSelectedCity?.id else it.id,
                                    withoutSavingSelectedData = markSelected
                                )
                                // In mark mode this can pass null, meaning the selection was
                                // cleared. Otherwise it is reported once the city is saved, as
                                // home then reloads the saved city.
                                if (markSelected) onCitySelected(tempSelectedCity) else saving.invokeOnCompletion { onCitySelected(city) }
                            }
                        }
                    )

                }
            }
        }
        // Drawn after the column inside the same Box, so the banner overlays the list at the
        // bottom, and only when the state asks for permission and the caller allows it.
        if (uiState.shouldAskForPermission && showLocationBanner) {
            Box(
                Modifier
                    .background(Color.Transparent)
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // A granted permission re-runs the location check, which can hide the banner; a
                // denial is treated the same as closing it.
                ShareLocationBanner(
                    backgroundColor = LannovikTheme.colors.bgInfoOverlayNoAlpha,
                    onCloseButtonClicked = { viewModel.dismissLocationBanner() },
                    launchAppPermissionSettings = { viewModel.locationSettingsIntent() },
                    onPermissionGraded = { viewModel.checkUserLocation() },
                    onPermissionDenied = { viewModel.dismissLocationBanner() },
                )
            }
        }
    }


}

/**
 * Renders the screen with no-op callbacks and all defaults, including the default view model
 * argument.
 */
@Preview
@Composable
fun PreviewCitiesListBottomSheet() {
    CitiesListScreen(
        onClose = {},
        onCitySelected = {},
    )
}
