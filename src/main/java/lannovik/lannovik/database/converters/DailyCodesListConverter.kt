/*
 * Packs a whole List of DailyCode into one Room text column as a JSON array and rebuilds it; the
 * TypeToken carries the element type, so parsing yields DailyCode objects rather than generic
 * maps.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.model.DailyCode

class DailyCodesListConverter {
    companion object {

        @TypeConverter
        @JvmStatic
        fun fromDailyCodes(value: List<DailyCode>): String {
            val gson = Gson()
            val type = object : TypeToken<List<DailyCode>>() {}.type
            return gson.toJson(value, type)
        }

        @TypeConverter
        @JvmStatic
        fun toDailyCodes(value: String): List<DailyCode> {
            val gson = Gson()
            val type = object : TypeToken<List<DailyCode>>() {}.type
            return gson.fromJson(value, type)
        }
    }
}
