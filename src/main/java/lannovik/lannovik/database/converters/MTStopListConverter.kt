/*
 * Converts a nullable List of MTStop to and from JSON text for Room; writing uses the list's
 * runtime class, reading needs the TypeToken so elements come back as MTStop, and a stored null
 * stays null.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import lannovik.lannovik.model.mtCore.MTStop

class MTStopListConverter {
    @TypeConverter
    fun fromMTStopList(list: List<MTStop>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun toMTStopList(value: String): List<MTStop>? {
        val type: Type = object : TypeToken<List<MTStop>>() {}.type
        return Gson().fromJson(value, type)
    }
}
