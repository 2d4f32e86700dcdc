package lannovik.lannovik.aaaredesign.data

import kotlinx.coroutines.runBlocking
import lannovik.lannovik.GeocoderStandIn
import lannovik.lannovik.deviceAt
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.LatLonBody
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.SearchTripBody
import lannovik.stubs.backend.plannerTokensRevoked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: LannovikApp would start the program's own singletons before the stand-in is up.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JourneyPlannerRepositoryTest {
    @get:Rule
    val data = DataLayer()

    // A route between two Warsaw stops: the planner answers 401 first, the authenticator gets a
    // planner token from the main API and the request is repeated with it.
    @Test
    fun plansARouteBetweenTwoStops() = runBlocking {
        data.appDataStore.updateSelectedCityId(19)
        val routes = data.planner.searchForTrips(
            SearchTripBody(from = LatLonBody(52.2289, 21.0032), to = LatLonBody(52.233, 20.9985), cityId = 19)
        ).result()
        assertTrue("$routes", routes is Resource.Success)
    }

    // The server revokes the planner token before its stored expiry: the next call gets a new one.
    @Test
    fun plansAgainAfterTheServerRevokesItsToken() = runBlocking {
        data.appDataStore.updateSelectedCityId(19)
        val body = SearchTripBody(from = LatLonBody(52.2289, 21.0032), to = LatLonBody(52.233, 20.9985), cityId = 19)
        assertTrue(data.planner.searchForTrips(body).result() is Resource.Success)
        data.backend.plannerTokensRevoked()
        val routes = data.planner.searchForTrips(body).result()
        assertTrue("$routes", routes is Resource.Success)
    }

    // A point the geocoder knows only by its town (no street, no address line) is named by that town.
    @Test
    @Config(shadows = [GeocoderStandIn::class])
    fun reverseGeocodeOfAPlaceWithOnlyItsTownNamesTheTown() = runBlocking {
        deviceAt(53.0138, 18.5984, "Toruń")
        assertEquals("Toruń", data.planner.reverseGeocode(53.0138, 18.5984).city)
    }

    // The stop timetable screen lists the synced stops nearest the user first: 200 m east comes
    // before 250 m north (a degree of longitude is shorter than one of latitude).
    @Test
    fun nearestStopsComeNearestFirst() = runBlocking {
        data.db.timetableStopDao().insertAllStops(listOf(
            TimetableStopEntity("n", "North 250 m", 52.2320, 21.0040, "north 250 m", 19),
            TimetableStopEntity("e", "East 200 m", 52.2297, 21.0069, "east 200 m", 19),
        ), 19)
        assertEquals(listOf("East 200 m", "North 250 m"), data.planner.getNearestStops(19, 52.2297, 21.0040).map { it.name })
    }
}
