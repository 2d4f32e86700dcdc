/*
 * Static helpers that store and read City rows through the cities DAO, mostly filtered by the
 * current language. Each method builds a new AppDatabase from the given context and writes it to
 * the shared appDatabase field before it queries. saveCitiesToDb replaces the current-language
 * cities and carries over which city is selected. updateCity writes the settings for each language
 * entry, then updates the city push topic and reconfigures CityConfig from the first entry.
 */
package lannovik.lannovik.database.repository

import android.content.Context
import rx.Observable
import lannovik.lannovik.database.AppDatabase
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.model.city.City
import lannovik.lannovik.model.city.CityPerLang
import lannovik.lannovik.model.filters.CityWithFiltersPerLang
import lannovik.lannovik.utils.getCurrentLanguage

class CityDbRepository{

    companion object {
        /**
         * Every method overwrites this field, so it holds the database built by the latest call.
         */
        var appDatabase: AppDatabase? = null
        private fun initializeDB(context: Context): AppDatabase {
            return AppDatabase(context)
        }

        @JvmStatic
        fun saveCitiesToDb(context: Context, citiesPerLang: List<CityPerLang>) {
            appDatabase = initializeDB(context)
            // The selected id is read before the old rows are deleted, because the flag is lost
            // with them. For example, if city 5 was selected, the incoming city with id 5 gets
            // isCurrentCity true and all others get false. With no selection, or id -1, none are
            // flagged.
            val selectedCityId = appDatabase?.citiesDao()?.getSelectedCity(getCurrentLanguage())?.id
            // Only cities in the current language are deleted, although every language list given
            // is inserted.
            val oldCities = appDatabase?.citiesDao()?.getCitiesInProperLang(getCurrentLanguage())
            if (oldCities != null) {
                appDatabase?.citiesDao()?.deleteOldCities(oldCities)
            }
            citiesPerLang.forEach {
                val citiesWithLanguageAndStatus = mutableListOf<City>()
                it.cities.forEach { city ->
                    city.cityLang = it.language
                    city.isCurrentCity = selectedCityId != null && selectedCityId != -1 &&
                            selectedCityId == city.id

                    citiesWithLanguageAndStatus.add(city)
                }
                appDatabase?.citiesDao()?.insertCity(citiesWithLanguageAndStatus)
            }
        }

        @JvmStatic
        fun getCitiesForCurrentLang(context: Context): List<City> {
            appDatabase = initializeDB(context)
            return appDatabase?.citiesDao()?.getCitiesInProperLang(getCurrentLanguage()) ?: mutableListOf()
        }

        @JvmStatic
        fun getSelectedCityInProperLanguage(context: Context): City? {
            // A failure while building the database or querying is caught, and the method returns
            // null.
            return try {
                appDatabase = initializeDB(context)
                appDatabase?.citiesDao()?.getSelectedCity(getCurrentLanguage())
            } catch (ex: Exception) {
                if (ex is IllegalStateException || ex is RuntimeException) {

                }
                null
            }
        }

        @JvmStatic
        fun getCityInProperLanguageById(context: Context, id: Int): City? {
            appDatabase = initializeDB(context)
            return appDatabase?.citiesDao()?.getCityByIdInProperLanguage(getCurrentLanguage(), id)
        }

        @JvmStatic
        fun selectCityAsCurrent(context: Context, id: Int): Observable<Unit> {
            appDatabase = initializeDB(context)
            // Emits null when the database or DAO is unavailable
            val result = appDatabase?.citiesDao()?.setAsCurrentCity(id)
            // setAsCurrentCity has already run by this point, when the method is called, not when
            // the Observable is subscribed.
            return Observable.just(result)
        }

        @JvmStatic
        fun updateCity(context: Context, city: List<CityWithFiltersPerLang>) {
            appDatabase = initializeDB(context)

            // A null checkinPattern is stored as an empty string.
            city.forEach {
                appDatabase?.citiesDao()?.updateCity(it.cityWithFilters.oneTimeTicketSideList,
                        it.language,
                        it.cityWithFilters.name,
                        it.cityWithFilters.timeForCompletePaymentAfterQrScan,
                        it.cityWithFilters.isNotSuccessfullPaymentLockCity,
                        it.cityWithFilters.isNotSuccesfullPaymentBlockTimeSeconds,
                        it.cityWithFilters.scanActicationTimeInSeconds,
                        it.cityWithFilters.cityActivationBlockingTimeInSeconds,
                        it.cityWithFilters.checkinPattern ?: ""
                )
            }
            // The list must not be empty, because first() throws on an empty list after the
            // per-language updates are done. Only the first entry drives the push topic and the
            // CityConfig id.
            city.first().cityWithFilters?.cityTagName?.let {
                PushTagsRepository.updateCityTopic(context, it)
            }
            CityConfig.getInstance(context).reConfig(context, city.first().cityWithFilters.id)
        }

        @JvmStatic
        fun getCheckingPatterById(context: Context, id: Int): String {
            appDatabase = initializeDB(context)
            // An empty string is returned when the DAO gives null.
            return appDatabase?.citiesDao()?.getCheckingPatterById(id) ?: ""
        }
    }
}
