/*
 * Stores a CustomAvailability and a list of nullable CustomAvailabilityDay entries as JSON text
 * through kotlinx.serialization's default Json, keeping Room nulls as nulls both ways.
 */
package lannovik.lannovik.aaaredesign.data.database.conveters

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import lannovik.lannovik.aaaredesign.domain.model.tickets.CustomAvailability
import lannovik.lannovik.aaaredesign.domain.model.tickets.CustomAvailabilityDay

class CustomAvailabilityConverter {
    @TypeConverter
    fun fromCustomAvailability(value: CustomAvailability?): String? {
        // Null skips encoding, so the column holds SQL NULL, not JSON text.
        return value?.let { Json.encodeToString(it) }
    }

    @TypeConverter
    fun toCustomAvailability(value: String?): CustomAvailability? {
        return value?.let { Json.decodeFromString<CustomAvailability?>(it) }
    }

    @TypeConverter
    fun fromCustomAvailabilityDays(value: List<CustomAvailabilityDay?>?): String? {
        return value?.let { Json.encodeToString(it) }
    }

    @TypeConverter
    fun toCustomAvailabilityDays(value: String?): List<CustomAvailabilityDay?>? {
        // Decoding uses the nullable list type, so null elements inside the stored array come back
        // as nulls.
        return value?.let { Json.decodeFromString<List<CustomAvailabilityDay?>?>(it) }
    }

}
