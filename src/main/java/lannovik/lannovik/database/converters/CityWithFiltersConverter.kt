/*
 * Keeps a CityWithFilters value in a single Room text column by serialising it to JSON with Gson
 * and parsing that JSON back; each call creates its own Gson and TypeToken, so nothing is shared
 * between calls.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.model.filters.CityWithFilters

class CityWithFiltersConverter {
    companion object {

        @TypeConverter
        @JvmStatic
        fun fromCityWithFiltersType(value: CityWithFilters): String {
            val gson = Gson()
            val type = object : TypeToken<CityWithFilters>() {}.type
            return gson.toJson(value, type)
        }

        @TypeConverter
        @JvmStatic
        fun toCityWithFiltersType(value: String): CityWithFilters {
            val gson = Gson()
            val type = object : TypeToken<CityWithFilters>() {}.type
            return gson.fromJson(value, type)
        }
    }
}
