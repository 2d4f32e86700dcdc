/*
 * Room type converter that stores a CityLocation as a JSON string column and rebuilds it with
 * Gson.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import lannovik.lannovik.model.city.CityLocation

class CityLocationTypeConverter {
    companion object {

        @TypeConverter
        @JvmStatic
        fun fromCityLocationType(value: CityLocation): String {
            // The explicit TypeToken fixes the serialized type to CityLocation.
            return Gson().toJson(value, object : TypeToken<CityLocation>() {}.type)
        }

        @TypeConverter
        @JvmStatic
        fun toCityLocationType(value: String): CityLocation {
            // Rebuilds the object from the stored JSON text.
            return Gson().fromJson(value, object : TypeToken<CityLocation>() {}.type)
        }
    }
}
