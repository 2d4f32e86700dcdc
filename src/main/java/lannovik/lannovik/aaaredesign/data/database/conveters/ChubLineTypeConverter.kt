/*
 * Lets Room store a list of CHubLine as one Gson JSON string column.
 */
package lannovik.lannovik.aaaredesign.data.database.conveters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine

class ChubLineTypeConverter {
    @TypeConverter
    fun fromLinesList(lines: List<CHubLine>): String {
        return Gson().toJson(lines)
    }

    @TypeConverter
    fun toLinesList(data: String): List<CHubLine> {
        // The anonymous TypeToken keeps the List<CHubLine> element type, so Gson builds CHubLine
        // objects rather than maps.
        return Gson().fromJson(data, object : TypeToken<List<CHubLine>>() {}.type)
    }

}
