/*
 * Maps a nullable List of MTTrip to a JSON string column and back with a fresh Gson on each call;
 * a null list becomes the text null and reads back as null.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import lannovik.lannovik.model.mtCore.MTTrip

class MTTripListConverter {
    @TypeConverter
    fun fromMTTripList(list: List<MTTrip>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun toMTTripList(value: String): List<MTTrip>? {
        val type: Type = object : TypeToken<List<MTTrip>>() {}.type
        return Gson().fromJson(value, type)
    }
}
