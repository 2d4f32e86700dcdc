/*
 * Stores Take-and-Drive stops and favourite stops through the takeAndDriveStopsDao of an
 * AppDatabase. Each public method first replaces the shared appDatabase field with a database
 * built from the given Context, then works only through that field. Favourites are tagged with the
 * city name from CityCache before saving. increaseStopCount either raises the stored selection
 * count of a matching favourite or saves the stop as a new favourite.
 */
package lannovik.lannovik.database.repository

import android.content.Context
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.database.AppDatabase
import lannovik.lannovik.fragments.takeanddrive.utils.TakeAndDriveCache
import lannovik.lannovik.model.takeAndDrive.Stop
import lannovik.lannovik.model.takeAndDrive.StopsResponse

@Suppress("unused")
class TakeAndDriveDbRepository {

    companion object {
        /**
         * Shared mutable field that every call overwrites, so it only ever holds the database
         * built by the latest call.
         */
        var appDatabase: AppDatabase? = null

        private fun initializeDB(context: Context): AppDatabase {
            return AppDatabase(context)
        }

        fun saveStopResponse(
            context: Context,
            stopsResponse: StopsResponse
        ) {
            appDatabase = initializeDB(context)
            appDatabase?.takeAndDriveStopsDao()?.insert(stopsResponse)


        }

        /**
         * Falls back to an empty string when the DAO gives no hash.
         */
        fun getHash(context: Context): String {
            appDatabase = initializeDB(context)

            val hash = appDatabase?.takeAndDriveStopsDao()?.getHash()

            hash?.let {
                return it
            }
            return ""
        }

        fun getStopListFromDb(context: Context): StopsResponse? {

            appDatabase = initializeDB(context)
            val userStops = appDatabase?.takeAndDriveStopsDao()?.getStops()

            userStops?.let {
                return userStops
            }
            return null

        }

        /**
         * A stop counts as favourite only when isFavourite is exactly true; false or null removes
         * it by id, and a null id is passed on as an empty string.
         */
        fun updateFavouriteStop(
            context: Context,
            stop: Stop
        ) {
            appDatabase = initializeDB(context)
            val savedCity = CityCache.getInstance().getCityName(context)
            if (stop.isFavourite == true) {
                stop.lannovikCity = CityCache.getInstance().getCityName(context)
                // The Take-and-Drive city id comes from a fresh TakeAndDriveCache read for this
                // Context.
                stop.stationTAndDCityId = TakeAndDriveCache(context).takeAndDriveCityId
                appDatabase?.takeAndDriveStopsDao()?.let {
                    stop.lannovikCity = savedCity
                    it.saveToFavourites(stop)
                }
            } else
                appDatabase?.takeAndDriveStopsDao()?.removeFromFavourites(stop.id.orEmpty())

        }


        /**
         * forAllCity picks getFavouritesStopsOnly, otherwise getFavouritesStops; a null result
         * from either gives an empty list.
         */
        fun getFavouriteStops(context: Context, forAllCity: Boolean = false): List<Stop> {
            appDatabase = initializeDB(context)

            if (forAllCity) {
                appDatabase?.takeAndDriveStopsDao()?.getFavouritesStopsOnly()?.let {
                    return it
                }
            } else
                appDatabase?.takeAndDriveStopsDao()?.getFavouritesStops()?.let {
                    return it
                }

            return listOf()
        }

        fun increaseStopCount(context: Context, stop: Stop) {
            appDatabase = initializeDB(context)
            // runBlocking blocks the calling thread until the DAO read finishes.
            val favouriteStops: List<Stop>? = runBlocking {
                appDatabase?.takeAndDriveStopsDao()?.getFavouritesStops()
            }
            val savedCity = CityCache.getInstance().getCityName(context)

            // An empty or null favourites list, or no stop with the same id, falls through to the
            // insert below.
            if (!favouriteStops.isNullOrEmpty()) {
                favouriteStops.find {
                    it.id == stop.id
                }?.let {
                    // The count comes from the stored row, not the passed stop: a null
                    // selectedCount gives 1, 3 gives 4.
                    val count = (it.selectedCount ?: 0) + 1
                    appDatabase?.takeAndDriveStopsDao()?.increaseSelectCount(count, stop.id)
                    return
                }
            }
            // Not yet in favourites: store it with an initial selection count
            stop.copy(selectedCount = 1, isFavourite = true).apply {
                appDatabase?.takeAndDriveStopsDao()?.let {
                    this.lannovikCity = savedCity
                    it.saveToFavourites(this)
                }
            }
        }


    }
}
