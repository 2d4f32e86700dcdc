/*
 * Holds the city picker screen's state: a StateFlow of CitiesListState plus three snapshot lists
 * that the two collectors and onFilter fill. checkUserLocation starts the data flow, either
 * through the one-time location lookup, which then calls getCitiesData, or by calling
 * getCitiesData directly. onFilter then narrows originalList into filteredList and records which
 * synonyms matched. Selection, the location banner and the settings shortcut are thin wrappers
 * over the repositories and the context.
 */
package lannovik.lannovik.aaaredesign.screens.citiesList

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.appManagers.RequestManager
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.utils.appSettingsIntent
import lannovik.lannovik.aaaredesign.utils.extensions.areLocationPermissionGranted
import lannovik.lannovik.utils.extensions.removePolish

class CitiesListViewModel(
    private val context: Context,
    internal val cityRepository: CityRepositoryImpl,
    private val userRepository: UserRepositoryImpl
) : ViewModel() {

    internal val _uiState = MutableStateFlow(CitiesListState())
    val uiState: StateFlow<CitiesListState> = _uiState.asStateFlow()

    /**
     * originalList keeps the full loaded list, and filteredList is what the screen shows.
     * synonymFilterCities pairs a city id with each of that city's synonyms that matched the
     * current filter.
     */
    internal val originalList = mutableStateListOf<AvailableCitiesEntity>()
    internal val filteredList = mutableStateListOf<AvailableCitiesEntity>()
    internal val synonymFilterCities = mutableStateListOf<Pair<Int, String>>()

    fun checkUserLocation() {
        // The location lookup runs only while RequestManager.cityChecked is false. After that, the
        // list is reloaded only when nothing has been loaded yet.
        if (!RequestManager.cityChecked) {
            viewModelScope.launch {
                cityRepository.getCities(true).collect(CitiesListLocationCollector(this@CitiesListViewModel))
            }
        } else {
            if (originalList.isEmpty()) {
                getCitiesData()
            }
        }

        // If permission is already granted, the banner is hidden at once. Otherwise the repository
        // decides asynchronously whether asking again is allowed.
        if (context.areLocationPermissionGranted()) {
            _uiState.update { it.copy(shouldAskForPermission = false) }
        } else {
            viewModelScope.launch {
                _uiState.update { it.copy(shouldAskForPermission = userRepository.canAskForLocationPermission()) }
            }
        }
    }

    /**
     * Returns the launched Job. The default of false gives recent-selection order.
     */
    fun getCitiesData(withoutSorting: Boolean = false) = viewModelScope.launch {
        cityRepository.getCities(false).collect(CitiesListCollector(this@CitiesListViewModel, withoutSorting))
    }

    fun onFilter(filterValue: String) {
        filteredList.clear()
        synonymFilterCities.clear()

        // An empty filter restores the full list in its loaded order.
        if (filterValue.isEmpty()) {
            filteredList.addAll(originalList)
        } else {
            // For example, typing "War" gives "war", which is then matched case-insensitively
            // against each display name and synonym.
            val normalizedFilter = filterValue.removePolish().lowercase()
            synonymFilterCities.clear()

            filteredList.addAll(
                originalList.filter { city ->
                    val matchesDisplayName = city.displayName.lowercase().removePolish().contains(normalizedFilter, true)

                    val matchesSynonyms = city.synonymNames.any { it.lowercase().removePolish()
                        .contains(normalizedFilter, true) }

                    // Records every matching synonym of this city so the screen can show why the
                    // city was included.
                    if (matchesSynonyms) {
                        city
                            .synonymNames
                            .forEach {
                                if (it.lowercase().removePolish().contains(normalizedFilter, true)) {
                                    synonymFilterCities.add(Pair(city.id, it))
                                } else {
                                    synonymFilterCities.remove(Pair(city.id, it))
                                }
                            }
                    }
                    matchesDisplayName || matchesSynonyms
                }.sortedWith(
                    // Display-name matches first, then by the earliest match position in the name or a synonym
                    compareBy<AvailableCitiesEntity> {
                        if (it.displayName.lowercase().removePolish().indexOf(normalizedFilter) >= 0) 0 else 1
                    }.thenBy { city ->
                        val mainIndex = city.displayName.lowercase().removePolish().indexOf(normalizedFilter)

                        // Example with filter "war": "Warszawa" gets the keys (0, 0). A city whose
                        // only match is the synonym "Kowary" gets (1, 2), so it sorts after every
                        // display-name match.
                        mainIndex.takeIf { it >= 0 } ?: city
                            .synonymNames
                            .mapNotNull { synonym ->
                                synonym
                                    .lowercase()
                                    .removePolish()
                                    .indexOf(normalizedFilter)
                                    .takeIf { it >= 0 }
                            }
                            .minOrNull() ?: Int.MAX_VALUE
                    }
                )
            )
        }
        // Publishes the same snapshot lists that the view model mutates, with the synonym matches
        // alongside.
        _uiState.update { it.copy(citiesList = filteredList, synonymCities = synonymFilterCities) }
    }

    fun selectCity(selectedCityId: Int?, withoutSavingSelectedData: Boolean = false) = viewModelScope.launch {
        // A null id is passed on as -1, and the write runs on the IO dispatcher.
        withContext(Dispatchers.IO) { cityRepository.updateSelectedCity(selectedCityId ?: -1, withoutSavingSelectedData) }
    }

    fun dismissLocationBanner() = viewModelScope.launch {
        // Stores when to ask again before hiding the banner.
        userRepository.setDateToAskAgainForLocation()
        _uiState.update { it.copy(shouldAskForPermission = false) }
    }

    fun locationSettingsIntent() {
        appSettingsIntent(context).apply {
            // NEW_TASK lets the settings screen start even from a context that is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also(context::startActivity)
    }
}
