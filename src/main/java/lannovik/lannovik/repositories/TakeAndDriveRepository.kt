/*
 * Forwards TakeAndDrive requests for cities, stops and stop departures to the ApiConnector
 * singleton. The stop calls read the selected city id from a new TakeAndDriveCache on each call,
 * so a changed city applies to the next request. getStopDeparturesWithCityId takes the city id
 * from the caller instead.
 */
package lannovik.lannovik.repositories

import android.content.Context
import rx.Observable
import lannovik.lannovik.api.ApiConnector
import lannovik.lannovik.fragments.takeanddrive.utils.TakeAndDriveCache
import lannovik.lannovik.model.takeAndDrive.City
import lannovik.lannovik.model.takeAndDrive.StopDepartures
import lannovik.lannovik.model.takeAndDrive.Stops

class TakeAndDriveRepository {
    companion object {

        fun getCities(context: Context): Observable<List<City>> {
            return ApiConnector.getInstance(context).getTakeAndDriveCities()
        }

        fun getStops(context: Context): Observable<Stops> {
            val takeAndDriveCity = TakeAndDriveCache(context).takeAndDriveCityId
            return ApiConnector.getInstance(context).getStops(takeAndDriveCity)
        }

        /**
         * This is the same stops request, with the caller's hash passed to the API alongside the
         * cached city id.
         */
        fun getStopsWithHash(context: Context, hash: String): Observable<Stops> {
            val takeAndDriveCity = TakeAndDriveCache(context).takeAndDriveCityId
            return ApiConnector.getInstance(context).getStopsWithHash(takeAndDriveCity, hash)
        }

        fun getStopDepartures(context: Context, stopId: String): Observable<List<StopDepartures>> {
            val takeAndDriveCity = TakeAndDriveCache(context).takeAndDriveCityId
            return ApiConnector.getInstance(context).getStopDepartures(takeAndDriveCity, stopId)
        }

        fun getStopDeparturesWithCityId(
            context: Context,
            stopId: String,
            cityId: String
        ): Observable<List<StopDepartures>> {
            // ApiConnector takes the city id first and the stop id second, the reverse of this
            // method's parameter order.
            return ApiConnector.getInstance(context).getStopDepartures(cityId, stopId)
        }
    }
}
