/*
 * Stores a single CityLocation as a Gson JSON string in a Room column and parses it back, as
 * static companion methods exposed through @JvmStatic.
 */
package lannovik.lannovik.aaaredesign.data.database.conveters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation

class LocationTypeConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromCityLocationType(value: CityLocation): String {
            val gson = Gson()
            val type = object : TypeToken<CityLocation>() {}.type
            return gson.toJson(value, type)
        }

        @TypeConverter
        @JvmStatic
        fun toCityLocationType(value: String): CityLocation {
            val gson = Gson()
            val type = object : TypeToken<CityLocation>() {}.type
            return gson.fromJson(value, type)
        }

    }
}
