/*
 * Turns a list of CityLine into a Gson JSON string for Room and back, as static companion methods
 * exposed through @JvmStatic.
 */
package lannovik.lannovik.aaaredesign.data.database.conveters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.aaaredesign.domain.model.city.CityLine

class CityEntityListTypeConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromCityLineListType(value: List<CityLine>): String {
            val gson = Gson()
            // Both directions use the same List<CityLine> token, so stored text reads back as
            // CityLine elements.
            val type = object : TypeToken<List<CityLine>>() {}.type
            return gson.toJson(value, type)
        }

        @TypeConverter
        @JvmStatic
        fun toCityLineListType(value: String): List<CityLine> {
            val gson = Gson()
            val type = object : TypeToken<List<CityLine>>() {}.type
            return gson.fromJson(value, type)
        }

    }
}
