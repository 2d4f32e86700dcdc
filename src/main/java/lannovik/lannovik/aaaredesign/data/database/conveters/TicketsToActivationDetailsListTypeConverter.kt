/*
 * Stores a nullable list of TicketsToActivationDetails as Gson JSON for Room, sharing one Gson
 * instance and list type across both methods through the companion.
 */
package lannovik.lannovik.aaaredesign.data.database.conveters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails
import java.lang.reflect.Type

class TicketsToActivationDetailsListTypeConverter {
    companion object {
        private val gson = Gson()
        /**
         * Built once on companion initialization and reused by every call.
         */
        private val listType: Type = object : TypeToken<List<TicketsToActivationDetails?>?>() {}.type
    }

    @TypeConverter
    fun mapListToString(value: List<TicketsToActivationDetails>?): String? {
        return if (value != null) {
            gson.toJson(value, listType)
        } else {
            null
        }
    }

    @TypeConverter
    fun mapStringToList(value: String?): List<TicketsToActivationDetails>? {
        // Check for null before attempting to deserialize.
        return if (value != null) {
            // Malformed text is printed and read as null, so a bad row loads with no list instead
            // of throwing.
            try {
                gson.fromJson(value, listType)
            } catch (e: Exception) {
                println("Deserialization error: ${e.message}")
                null
            }
        } else {
            null
        }
    }
}
