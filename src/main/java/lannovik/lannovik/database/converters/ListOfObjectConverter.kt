/*
 * Serves as the base for Room list converters, where a subclass fixes T: writing goes through
 * Gson, and reading rebuilds List<T> from the subclass's declared type argument.
 */
package lannovik.lannovik.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType

abstract class ListOfObjectConverter<T> {
    @TypeConverter
    fun mapListToString(value: List<T>): String {
        val gson = Gson()
        val type = object : TypeToken<List<T>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun mapStringToList(value: String): List<T> {
        val gson = Gson()
        // Reads T from the class's direct generic superclass, so the concrete subclass must
        // declare it; for example, extending ListOfObjectConverter<Foo> gives Foo.
        val elementType = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val type = TypeToken.getParameterized(List::class.java, elementType).type
        return gson.fromJson(value, type)
    }
}
