/*
 * Generic base for Room converters that store a list as Gson JSON, reading the element type from
 * the subclass's type argument.
 */
package lannovik.lannovik.aaaredesign.data.database.conveters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType

abstract class ListOfObjectConverter <T> {
    @TypeConverter
    fun mapListToString(value: List<T>): String {
        val gson = Gson()
        val type = object : TypeToken<Any>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun mapStringToList(value: String): List<T> {
        val gson = Gson()
        // Needs a subclass extending this directly with a concrete type, such as
        // ListOfObjectConverter<String>, so index 0 is the element class.
        val elementType = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val type = TypeToken.getParameterized(List::class.java, elementType).type
        return gson.fromJson(value, type)
    }
}
