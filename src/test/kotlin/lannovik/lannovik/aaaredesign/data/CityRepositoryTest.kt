package lannovik.lannovik.aaaredesign.data

import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.api.toResultFlow
import lannovik.lannovik.aaaredesign.data.repository.CheckCHubStopsValidCollector
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

// A plain Application: LannovikApp would start the program's own singletons before the stand-in is up.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CityRepositoryTest {
    @get:Rule
    val data = DataLayer()

    // The city list comes from the API into Room, then a city's data (config, ticket types) too.
    @Test
    fun citiesAndCityDataLandInRoom() = runBlocking {
        val cities = (data.cities.getCities(forceApiCall = true).result() as Resource.Success).data
        assertEquals(cities.map { it.id }.toSet(), data.db.cityDao().getAvailableCitiesList().map { it.id }.toSet())

        val warsaw = cities.first { it.id == 19 }.id
        val cityData = data.cities.checkForCityData(warsaw).result()
        assertTrue("$cityData", cityData is Resource.Success)
        assertEquals(warsaw, data.db.cityDao().getCityConfigById(warsaw)?.cityId)
        assertTrue(data.db.ticketsDao().getAllTicketsForCity(warsaw)!!.isNotEmpty())
    }

    // The stops check answered with errorCode 1 and no payload ends in false (no blocked-tickets banner),
    // the way checkCHubStopsValid takes the answer: through its collector.
    @Test
    fun stopsCheckWithErrorCodeOneEndsInFalse() = runBlocking {
        val sent = channelFlow<Resource<*>> {
            toResultFlow(data.context, lannovikCrashlytics = data.crashlytics) {
                Response.success(BaseResponse<Boolean>(errorCode = 1))
            }.collect(CheckCHubStopsValidCollector<Any>(this))
        }.toList()
        assertEquals(Resource.Success(false), sent.last())
    }
}
