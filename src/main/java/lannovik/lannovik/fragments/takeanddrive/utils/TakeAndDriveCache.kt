/*
 * Works out the city slug that the departures endpoint expects from the city that CityCache holds.
 * The stored city name is checked first and sends any Tricity town to "trojmiasto", whatever its
 * reference id. Otherwise the numeric reference id is looked up in a fixed table. An unknown id
 * yields an empty string.
 */
package lannovik.lannovik.fragments.takeanddrive.utils

import android.content.Context

import java.util.Locale

import lannovik.lannovik.cache.city.CityCache

class TakeAndDriveCache(private val ctx: Context) {
    /**
     * Computed again on every read from CityCache, with no caching here.
     */
    val takeAndDriveCityId: String get() {
        val referenceId = CityCache.getInstance().getReferenceId(ctx)
        // The !! throws a NullPointerException when CityCache has no city name.
        val cityName = CityCache.getInstance().getCityName(ctx)!!
        // Tri-city names take precedence over the reference id
        if (cityName.lowercase(Locale.ROOT)
                .contains("sopot") or cityName.lowercase(Locale.ROOT)
                .contains("wejherowo") or cityName.contains("gdańsk") or cityName.lowercase(
                Locale.ROOT
            ).contains("gdynia")
        ) {
            return TROJMIASTO
        }
        // Several ids share a slug: 12 and 998 both give rybnik, and 25, 1001 and 1002 give
        // trojmiasto, while an unlisted id such as 7 gives EMPTY.
        return when (referenceId) {
            0 -> LODZ
            2 -> RZESZOW
            4 -> CZESTOCHOWA
            6 -> KRAKOW
            12, 998 -> RYBNIK
            14 -> LEGNICA
            15 -> SLUPSK
            18 -> TORUN
            19 -> WARSZAWA
            21 -> TARNOW
            23 -> LUBLIN
            25, 1001, 1002 -> TROJMIASTO
            26 -> SZCZECIN
            27 -> ZIELONA_GORA
            31 -> GORZOW_WLKP
            33 -> POZNAN
            34 -> OLSZTYN
            37 -> KIELCE
            38 -> BYDGOSZCZ
            42 -> GRUDZIADZ
            43 -> METROPOLIA_GZM
            45 -> RADOM
            50 -> KALISZ
            else -> EMPTY
        }
    }

    companion object {
        private const val TAKE_AND_DRIVE_PREF = "takeAndDrivePref"
        private const val TAKE_AND_DRIVE_CITY_ID = "takeAndDriveCityId"
        private const val BYDGOSZCZ = "bydgoszcz"
        private const val CZESTOCHOWA = "czestochowa"
        private const val GORZOW_WLKP = "gorzowWlkp"
        private const val GRUDZIADZ = "grudziadz"
        private const val KALISZ = "kalisz"
        private const val KIELCE = "kielce"
        private const val KRAKOW = "krakow"
        private const val LEGNICA = "legnica"
        private const val LODZ = "lodz"
        private const val LUBLIN = "lublin"
        private const val POZNAN = "poznan"
        private const val RADOM = "radom"
        private const val RZESZOW = "rzeszow"
        private const val RYBNIK = "rybnik"
        private const val SLUPSK = "slupsk"
        private const val SZCZECIN = "szczecin"
        private const val TARNOW = "tarnow"
        private const val TORUN = "torun"
        private const val WARSZAWA = "warszawa"
        private const val ZIELONA_GORA = "zielonaGora"
        private const val TROJMIASTO = "trojmiasto"
        private const val OLSZTYN = "olsztyn"
        /**
         * Reference id 43 maps to the slug "slask", not to a form of this constant's name.
         */
        private const val METROPOLIA_GZM = "slask"

        //empty
        private const val EMPTY = ""
    }

}
