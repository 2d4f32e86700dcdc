/*
 * Writes a TicketResponse into one Room column as JSON text and reads it back through Gson with an
 * explicit TypeToken; a new Gson is made on every call, and the static companion functions let
 * Room call them directly.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.model.ticket.purchased.TicketResponse

class TicketResponseTypeConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromTicketResponseType(value: TicketResponse): String {
            val gson = Gson()
            val type = object : TypeToken<TicketResponse>() {}.type
            return gson.toJson(value, type)
        }

        @TypeConverter
        @JvmStatic
        fun toTicketResponseType(value: String): TicketResponse {
            val gson = Gson()
            val type = object : TypeToken<TicketResponse>() {}.type
            return gson.fromJson(value, type)
        }
    }
}
