/*
 * Saves a nullable List of MTLine as JSON text for Room; a null list is written as the JSON
 * literal null, which Gson parses back to null, so null round-trips.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import lannovik.lannovik.model.mtCore.MTLine

class MTLineListConverter {
    @TypeConverter
    fun fromMTLineList(list: List<MTLine>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun toMTLineList(value: String): List<MTLine>? {
        val type: Type = object : TypeToken<List<MTLine>>() {}.type
        return Gson().fromJson(value, type)
    }
}
