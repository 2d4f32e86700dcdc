/*
 * Converts a nullable TranslatableField to Gson JSON text for Room and back, via static companion
 * methods exposed with @JvmStatic.
 */
package lannovik.lannovik.aaaredesign.data.database.conveters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField

class TranslatableFieldConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromCTranslatableFieldType(value: TranslatableField?): String {
            val gson = Gson()
            val type = object : TypeToken<TranslatableField>() {}.type
            // A null value is written by Gson as the text null, not SQL NULL, and reading that
            // text returns null.
            return gson.toJson(value, type)
        }

        @TypeConverter
        @JvmStatic
        fun toTranslatableFieldType(value: String): TranslatableField? {
            val gson = Gson()
            val type = object : TypeToken<TranslatableField>() {}.type
            return gson.fromJson(value, type)
        }

    }
}
