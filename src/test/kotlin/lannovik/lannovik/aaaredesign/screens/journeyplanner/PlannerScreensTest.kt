package lannovik.lannovik.aaaredesign.screens.journeyplanner

import android.os.Looper
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.CityManagerState
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.data.result
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.prepareDumbResultForUserLocation
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.StopTimetableAndDeparturesScreenViewModel
import lannovik.lannovik.aaaredesign.screens.settings.savedplaces.SavedPlacesViewModel
import lannovik.lannovik.aaaredesign.screens.takeAndDrive.TakeAndDriveScreenViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The planner's view models driven directly (the program's start does not build them yet), on the
// data layer its DI modules put together, against the backend stand-in's stops and timetables.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlannerScreensTest {
    @get:Rule
    val data = DataLayer()

    /** A logged-in user in the city, as CityManager reports it after the city is picked. */
    private suspend fun inCity(cityId: Int): CityManager {
        data.logIn("500600730")
        data.cities.getCities(forceApiCall = true).result()
        data.cities.checkForCityData(cityId).result()
        data.cities.updateSelectedCity(cityId, false)
        return data.cityManager.also { m ->
            withTimeout(20_000) { m.loadCurrentCity().first { it is CityManagerState.Success && it.city?.cityId == cityId } }
        }
    }

    /** Runs the main looper (viewModelScope) until the state fits. */
    private fun <T> StateFlow<T>.until(ok: (T) -> Boolean): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (ok(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("state never fit: $value")
    }

    // J29: two Warsaw stops picked as start and end give trips; a place nobody has shows the empty state.
    @Test
    fun plansATripAndShowsTheEmptyState() = runBlocking<Unit> {
        val city = inCity(19)
        val vm = JourneyPlannerViewModel(data.context, city, data.planner, data.tickets, data.appDataStore)
        vm.searchForAvailableTrips(
            Triple("Dworzec Centralny", true, prepareDumbResultForUserLocation(52.2289, 21.0032, "Dworzec Centralny")),
            Triple("Rondo ONZ", true, prepareDumbResultForUserLocation(52.233, 20.9985, "Rondo ONZ")),
        )
        val found = vm.uiState.until { !it.isSearchingForTrips && it.foundRound != null }
        assertEquals(PlannerState.FOUND_TRIPS, found.currentPlannerState)
        assertTrue(found.foundRound!!.routes.isNotEmpty())

        vm.searchForPlace("Qwxzqwxz")
        assertTrue(vm.uiState.until { !it.searchingPlaceInProgress && it.searchErrorOrNotFound }.searchResultList.isEmpty())
    }

    // J30: a stop's departures carry its routes; a departure opens its trip's stops.
    @Test
    fun stopTimetableListsRoutesDeparturesAndATripsStops() = runBlocking<Unit> {
        val vm = StopTimetableAndDeparturesScreenViewModel(data.context, data.planner, inCity(19), data.appDataStore)
        assertTrue(vm.uiState.until { it.allStops.isNotEmpty() }.allStops.any { it.stopId == "WAW02" })
        vm.onStopSelectedForDepartures("WAW02", "Centrum")
        val stop = vm.uiState.until { it.showStopDeparturesScreen && it.stopDeparturesData != null }.stopDeparturesData!!
        assertTrue(stop.stop.routes.isNotEmpty() && stop.departures.isNotEmpty())

        vm.loadTripDetails(stop.departures.first(), "WAW02")
        val trip = vm.uiState.until { it.showTripDetailsScreen && !it.isTripDetailsLoading }
        assertTrue(trip.tripDetailsStops.any { it.stopId == "WAW02" })
    }

    // J31: Toruń's take-and-drive stops, a stop's next departures, and a stop marked favourite.
    @Test
    fun takeAndDriveListsStopsAndDepartures() = runBlocking<Unit> {
        val vm = TakeAndDriveScreenViewModel(data.context, inCity(18), data.takeAndDrive)
        val stops = vm.uiState.until { it.cityStops.isNotEmpty() }.cityStops
        vm.showDeparturesDetails(stops.first().id)
        assertTrue(vm.uiState.until { it.tadDeparturesFromStop != null }.tadDeparturesFromStop!!.arrivalTimes.isNotEmpty())

        vm.updateFavouritesState(stops.first())
        assertTrue(vm.uiState.until { s -> s.favouritesList.any { it.tadId == stops.first().id } }.favouritesList.first().isFavourite)
    }

    // J44: a home place from the search, a custom place renamed, then deleted.
    @Test
    fun savedPlacesAddRenameDelete() = runBlocking<Unit> {
        inCity(19)
        val vm = SavedPlacesViewModel(data.context, data.planner)
        vm.openEditSheet(SavedPlaceType.HOME)
        vm.onSearchQueryChanged("Centrum")
        vm.onPlaceSelected(vm.state.until { it.searchResults.isNotEmpty() }.searchResults.first())
        vm.savePlace().join()
        assertEquals(SavedPlaceType.HOME.name, vm.state.value.savedPlaces.single().placeType)

        vm.openEditSheet(SavedPlaceType.CUSTOM)
        vm.onCustomNameChanged("Gym")
        vm.onSearchQueryChanged("Plac Zamkowy")
        vm.onPlaceSelected(vm.state.until { it.searchResults.isNotEmpty() }.searchResults.first())
        vm.savePlace().join()
        val custom = vm.state.value.savedPlaces.single { it.placeType == SavedPlaceType.CUSTOM.name }
        vm.openEditSheet(SavedPlaceType.CUSTOM, custom)
        vm.onCustomNameChanged("Pool")
        vm.savePlace().join()
        assertEquals("Pool", vm.state.value.savedPlaces.single { it.id == custom.id }.customName)

        vm.openEditSheet(SavedPlaceType.CUSTOM, vm.state.value.savedPlaces.single { it.id == custom.id })
        vm.deletePlace().join()
        vm.state.until { s -> s.savedPlaces.none { it.id == custom.id } }
    }

}
