/*
 * Room converter that turns a list of strings into a JSON array string and parses it back with
 * Gson.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringListConverter {
    @TypeConverter
    fun fromString(value: String?): List<String> {
        // The anonymous subclass captures the generic List<String> type for Gson.
        val listType = object : TypeToken<List<String>?>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: List<String>): String {
        return Gson().toJson(list)
    }
}
