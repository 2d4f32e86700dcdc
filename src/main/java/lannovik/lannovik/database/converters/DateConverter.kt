/*
 * Room converter storing Date values as epoch milliseconds, mapping null to null.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter

import java.util.Date

class DateConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toDate(dateLong: Long?): Date? {
            // For example, 0 becomes the Unix epoch instant.
            return if (dateLong != null) Date(dateLong) else null
        }
        @TypeConverter
        @JvmStatic
        fun fromDate(date: Date?): Long? {
            return date?.time
        }
    }
}
