/*
 * Stores a non-null List of Stop as one JSON array string in Room and parses it back; these are
 * instance methods rather than companion functions, so Room creates the converter object itself.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.model.takeAndDrive.Stop

class StopsListConverter {
    @TypeConverter
    fun fromStopList(value: List<Stop>): String {
        val gson = Gson()
        val type = object : TypeToken<List<Stop>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toStopList(value: String): List<Stop> {
        val gson = Gson()
        val type = object : TypeToken<List<Stop>>() {}.type
        return gson.fromJson(value, type)
    }
}
