/*
 * Holds the saved-places screen state in one StateFlow and drives the edit sheet for adding,
 * changing and deleting saved places. Opening the sheet fills the editing fields, and a picked
 * location becomes selectedPlace. That location can come from a search result, a map pick or the
 * device's current location. Saving or deleting goes through the repository, reloads the list and
 * resets the edit fields. Typed queries start a debounced search that merges local stops with a
 * remote result stream. All methods share _state, and searchJob lets a newer query or a close
 * cancel an older search.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.constants.enums.PlaceType
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.data.repository.JourneyPlannerRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.ReverseGeocodeResult

/**
 * The context is used only to get the fused location client in useCurrentLocation.
 */
class SavedPlacesViewModel(
    private val context: Context,
    private val journeyPlannerRepositoryImpl: JourneyPlannerRepositoryImpl
) : ViewModel() {

    /**
     * Every change is a copy() inside update, so fields that a call does not name keep their
     * previous values.
     */
    private val _state = MutableStateFlow(SavedPlacesState())
    val state: StateFlow<SavedPlacesState> = _state.asStateFlow()

    /**
     * Points to the latest search coroutine, so that a new query, a short query or closing the
     * sheet can cancel it.
     */
    private var searchJob: Job? = null

    init {
        loadSavedPlaces()
    }

    /**
     * Returns the Job so savePlace can join it and clear the sheet only after the list is fresh;
     * it also runs once from init.
     */
    fun loadSavedPlaces(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val places = journeyPlannerRepositoryImpl.getSavedPlaces()
            _state.update { it.copy(savedPlaces = places) }
        }

    /**
     * For a preset type with no place passed in, the existing saved entry is looked up by type
     * name. For example, with no saved entry of that type, actualPlace is null, the search query
     * and custom name start empty, and the icon comes from fromPlaceType. A non-preset type with
     * no entry starts with the HOME icon.
     */
    fun openEditSheet(placeType: SavedPlaceType, existingPlace: SavedPlaceEntity? = null) {
        val actualPlace = existingPlace ?: if (placeType.isPreset) {
            _state.value.savedPlaces.find { it.placeType == placeType.name }
        } else null
        
        val initialIcon = actualPlace?.let { SavedPlaceIcon.fromIconName(it.locationTypeName) } ?: 
                          if (placeType.isPreset) SavedPlaceIcon.fromPlaceType(placeType.name) else SavedPlaceIcon.HOME

        // When an entry exists, selectedPlace is rebuilt from its name, coordinates and address,
        // so saving works without a new search. That rebuilt place carries osmId 0L, and preset
        // types never show a custom name.
        _state.update { oldState ->
            oldState.copy(
                editingPlaceType = placeType,
                editingPlace = actualPlace,
                searchQuery = actualPlace?.address ?: "",
                searchResults = emptyList(),
                isSearching = false,
                selectedPlace = actualPlace?.let { place ->
                    PlaceSearchResult(
                        place.name, "house", 0L, "",
                        PlaceSearchResult.Coordinates(place.lat, place.lon),
                        0.0, place.address, place.address
                    )
                },
                customName = if (placeType.isPreset) "" else (actualPlace?.customName ?: actualPlace?.name ?: ""),
                showEditSheet = true,
                selectedIcon = initialIcon
            )
        }
    }

    /**
     * This icon is saved only for non-preset types; savePlace derives preset icons from the type.
     */
    fun onIconSelected(icon: SavedPlaceIcon) {
        _state.update { it.copy(selectedIcon = icon) }
    }

    /**
     * Unlike clearEditState, this leaves selectedIcon unchanged.
     */
    fun closeEditSheet() {
        searchJob?.cancel()
        _state.update {
            it.copy(
                editingPlaceType = null,
                editingPlace = null,
                searchQuery = "",
                searchResults = emptyList(),
                isSearching = false,
                selectedPlace = null,
                customName = "",
                showEditSheet = false
            )
        }
    }

    /**
     * selectedPlace is cleared on every keystroke, so savePlace does nothing until a result is
     * picked again. With "a" the search is cancelled and results are emptied, while "ab" starts a
     * search.
     */
    fun onSearchQueryChanged(query: String) {
        _state.update { it.copy(searchQuery = query, selectedPlace = null) }
        if (query.length >= 2) {
            searchForPlace(query)
        } else {
            searchJob?.cancel()
            _state.update { it.copy(searchResults = emptyList(), isSearching = false) }
        }
    }

    fun onCustomNameChanged(name: String) {
        _state.update { it.copy(customName = name) }
    }

    /**
     * Emptying searchResults hides the list; isSearching is left as it was.
     */
    fun onPlaceSelected(place: PlaceSearchResult) {
        _state.update {
            it.copy(
                searchQuery = place.displayText,
                searchResults = emptyList(),
                selectedPlace = place
            )
        }
    }

    /**
     * A map pick with a blank fullAddress but a name such as "Park" gets "Park" as both streetName
     * and fullAddress, so the shown query and the saved address are not empty.
     */
    fun onMapLocationSelected(place: PlaceSearchResult) {
        val fullAddress = if (place.fullAddress.isNullOrBlank() && !place.name.isNullOrBlank()) {
            place.copy(streetName = place.name, fullAddress = place.name)
        } else {
            place
        }
        _state.update {
            it.copy(
                searchQuery = fullAddress.displayText,
                searchResults = emptyList(),
                selectedPlace = fullAddress
            )
        }
    }

    /**
     * The lint check is suppressed, so this relies on location permission being held. Exceptions
     * thrown while requesting the location are only logged.
     */
    @SuppressLint("MissingPermission")
    fun useCurrentLocation() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        try {
            val cancellationTokenSource = CancellationTokenSource()
            fusedLocationClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY,
                cancellationTokenSource.token
            ).addOnSuccessListener { location ->
                if (location != null) {
                    // Geocoding runs on IO, and any failure there becomes null instead of ending
                    // the coroutine.
                    viewModelScope.launch(Dispatchers.IO) {
                        val geocoded = try {
                            journeyPlannerRepositoryImpl.reverseGeocode(location.latitude, location.longitude)
                        } catch (e: Exception) {
                            null
                        }
                        // Fall back to raw coordinates when no street could be resolved
                        val street = geocoded?.street
                            ?: (location.latitude.toString() + ", " + location.longitude.toString())
                        // Without a geocoded full address, the street text is reused, which may be
                        // the raw coordinates such as "52.1, 4.3".
                        val fullAddress = geocoded?.fullAddress ?: street

                        val place = PlaceSearchResult(
                            street, PlaceType.DEFAULT.type, 0L, "",
                            PlaceSearchResult.Coordinates(location.latitude, location.longitude),
                            0.0, street, fullAddress
                        )
                        _state.update {
                            it.copy(
                                searchQuery = street,
                                searchResults = emptyList(),
                                selectedPlace = place
                            )
                        }
                    }
                } else {
                    // A null location leaves the state unchanged.
                    Log.w("SavedPlaces", "Current location returned null")
                }
            }
        } catch (e: Exception) {
            Log.e("SavedPlaces", "Error getting current location", e)
        }
    }

    /**
     * Does nothing without an editing type and a selected place. The id is 0L for a new entry or
     * the edited entry's id otherwise. A custom name is kept only for non-preset types and only
     * when it is not blank. The address is taken from fullAddress, then streetName, then
     * displayText.
     */
    fun savePlace(onComplete: () -> Unit = {}): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val currentState = _state.value
            val placeType = currentState.editingPlaceType ?: return@launch
            val place = currentState.selectedPlace ?: return@launch

            val entity = SavedPlaceEntity(
                id = currentState.editingPlace?.id ?: 0L,
                placeType = placeType.name,
                customName = if (placeType.isPreset) null else currentState.customName.takeIf { it.isNotBlank() },
                name = place.displayText,
                address = place.fullAddress ?: place.streetName ?: place.displayText,
                lat = place.coordinates.lat,
                lon = place.coordinates.lon,
                lastUsedAt = System.currentTimeMillis(),
                locationTypeName = if (placeType.isPreset) SavedPlaceIcon.fromPlaceType(placeType.name).iconName else currentState.selectedIcon.iconName,
                osmId = place.osmId,
                city = place.city
            )

            journeyPlannerRepositoryImpl.saveSavedPlace(entity)
            // Joining here makes the reloaded list visible before the sheet clears and onComplete
            // runs on this IO coroutine.
            loadSavedPlaces().join()
            clearEditState()
            onComplete()
        }

    /**
     * Deletes the entry being edited, or, if none is loaded, whatever is saved under the editing
     * type's name; it does nothing when neither is set.
     */
    fun deletePlace(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val currentPlace = _state.value.editingPlace
            if (currentPlace != null) {
                journeyPlannerRepositoryImpl.deleteSavedPlace(currentPlace)
            } else {
                val placeType = _state.value.editingPlaceType ?: return@launch
                journeyPlannerRepositoryImpl.deleteSavedPlaceByType(placeType.name)
            }
            // This reload is not joined, so clearEditState can run before the list updates.
            loadSavedPlaces()
            clearEditState()
        }

    /**
     * Besides everything closeEditSheet resets, this also sets selectedIcon back to HOME.
     */
    private fun clearEditState() {
        _state.update {
            it.copy(
                editingPlaceType = null,
                editingPlace = null,
                searchQuery = "",
                searchResults = emptyList(),
                isSearching = false,
                selectedPlace = null,
                customName = "",
                showEditSheet = false,
                selectedIcon = SavedPlaceIcon.HOME
            )
        }
    }

    /**
     * Any failure becomes a result with a null street and a null address, so the caller never sees
     * an exception.
     */
    suspend fun reverseGeocodeForPicker(lat: Double, lon: Double): ReverseGeocodeResult {
        return try {
            val geocoded = journeyPlannerRepositoryImpl.reverseGeocode(lat, lon)
            ReverseGeocodeResult(geocoded.street, geocoded.fullAddress)
        } catch (_: Exception) {
            ReverseGeocodeResult(null, null)
        }
    }

    /**
     * Cancelling first restarts the 300 ms delay on each keystroke, so only a pause in typing
     * reaches the repository. Local stops are fetched once per query, and a failure there counts
     * as none. collectLatest then handles each Resource the remote stream emits. While the stream
     * is Loading, local stops are shown; on any other non-success result, searching stops and
     * local stops remain.
     */
    private fun searchForPlace(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // Debounce typing before searching
            delay(300)
            _state.update { it.copy(isSearching = true) }
            val localStops = try { journeyPlannerRepositoryImpl.searchLocalStops(query) } catch (_: Exception) { emptyList() }
            val stream = journeyPlannerRepositoryImpl.searchForPlace(query, null, null, null)
            stream.collectLatest { result ->
                if (result is Resource.Success) {
                    // Null data counts as no remote results. For example, 2 local stops plus 3
                    // remote results, one of which shares a stop's lat and lon, leave 4 entries.
                    val combined = localStops + (result.data ?: emptyList())
                    // Drop results sharing the same coordinates, keeping local stops first
                    val unique = combined.distinctBy { "${it.coordinates.lat}_${it.coordinates.lon}" }
                    _state.update { it.copy(searchResults = unique, isSearching = false) }
                } else if (result is Resource.Loading) {
                    if (localStops.isNotEmpty()) {
                        _state.update { it.copy(searchResults = localStops, isSearching = true) }
                    } else {
                        _state.update { it.copy(isSearching = true) }
                    }
                } else {
                    if (localStops.isNotEmpty()) {
                        _state.update { it.copy(searchResults = localStops, isSearching = false) }
                    } else {
                        _state.update { it.copy(isSearching = false) }
                    }
                }
            }
        }
    }
}
