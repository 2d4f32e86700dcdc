/*
 * Room type converter that stores a list of OneTimeTicketSide as JSON text and reads it back,
 * passing null through unchanged in both directions.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import lannovik.lannovik.model.city.OneTimeTicketSide

class CityOneTimeTicketSideListConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromCityOneTimeTicketSideList(oneTimeTicketSide: List<OneTimeTicketSide>?): String? {
            // A null list maps to a null column rather than the JSON text "null".
            oneTimeTicketSide ?: return null
            return Gson().toJson(oneTimeTicketSide, object : TypeToken<List<OneTimeTicketSide>>() {}.type)
        }

        @TypeConverter
        @JvmStatic
        fun toCityOneTimeTicketSideList(oneTimeTicketSide: String?): List<OneTimeTicketSide>? {
            oneTimeTicketSide ?: return null
            // The anonymous TypeToken subclass keeps the element type despite generic erasure, so
            // Gson yields OneTimeTicketSide elements rather than maps.
            return Gson().fromJson(oneTimeTicketSide, object : TypeToken<List<OneTimeTicketSide>>() {}.type)
        }
    }
}
