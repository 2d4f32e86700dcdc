/*
 * Turns a CityPurchaseType into JSON text for one Room column and parses it back, building a new
 * Gson on each call; both directions name the same type, so a stored row reads back as the same
 * type.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.model.city.CityPurchaseType

class CityPurchaseTypeConverter {
    companion object {

        /**
         * JvmStatic makes these static methods on the class, so Room can call them without
         * creating a converter instance.
         */
        @TypeConverter
        @JvmStatic
        fun fromCityPurchaseType(value: CityPurchaseType): String {
            val gson = Gson()
            val type = object : TypeToken<CityPurchaseType>() {}.type
            return gson.toJson(value, type)
        }

        @TypeConverter
        @JvmStatic
        fun toCityPurchaseType(value: String): CityPurchaseType {
            val gson = Gson()
            val type = object : TypeToken<CityPurchaseType>() {}.type
            return gson.fromJson(value, type)
        }
    }
}
