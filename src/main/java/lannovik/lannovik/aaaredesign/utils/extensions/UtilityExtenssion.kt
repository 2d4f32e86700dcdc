/*
 * Collects general helpers: Gson list parsing, a navigation argument type for Parcelable values, a
 * locale-to-translation-key mapping and two sorting helpers. The NavType stores values in a Bundle
 * as Parcelable but converts them to and from text with kotlinx.serialization. T must therefore
 * support both.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavType

import com.google.gson.Gson

import java.lang.reflect.Type
import java.util.Locale
import java.util.Objects

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Any parsing exception gives null instead of being thrown.
 */
inline fun <reified T> String.toObjectsList(type: Type): List<T>? = try {
    Gson().fromJson(this, type)
} catch (e: Exception) {
    null
}

inline fun <reified T : Parcelable> parcelableType(
    isNullableAllowed: Boolean = false,
    json: Json = Json.Default
) = object : NavType<T>(isNullableAllowed) {
    override fun get(bundle: Bundle, key: String): T? {
        // From Android 13 on, the class-typed getParcelable overload is used.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Objects.toString(bundle.getParcelable(key, T::class.java))
                bundle.getParcelable(key, T::class.java)
            } else {
                bundle.getParcelable(key)
            }
        }


    override fun parseValue(value: String): T {
        return json.decodeFromString(
            json.serializersModule.serializer(),
            value
        )
    }

    override fun serializeAsValue(value: T): String {
        return json.encodeToString(
            json.serializersModule.serializer(),
            value
        )
    }

    override fun put(bundle: Bundle, key: String, value: T) {
        bundle.putParcelable(key, value)
    }
}

/**
 * Maps Polish to "pl", "uk" or "ua" to "ua", and every other language to "en".
 */
fun getCurrentTranslationKey(locale: Locale) = when (locale.language.lowercase()) {
    "pl" -> "pl"
    "uk", "ua" -> "ua"
    else -> "en"
}

/**
 * Items whose text starts with a digit come first, ordered by their leading integer, then by the
 * full text. For example "10a", "2b", "x" sorts as "2b", "10a", "x". A prefix too large for Int
 * becomes Int.MAX_VALUE and sorts last among numbers.
 */
fun <T> Sequence<T>.sortedByNumericPrefix(selector: (T) -> String): Sequence<T> {
    return sortedWith(
        compareBy<T>(
            { selector(it).firstOrNull()?.isDigit()?.not() ?: true },
            {
                selector(it)
                    .takeWhile { c -> c.isDigit() }
                    .toIntOrNull()
                    ?: Int.MAX_VALUE
            },
            { selector(it) }
        )
    )
}

fun <T, R : Comparable<R>> List<T>.sortedByDescendingIf(
    condition: Boolean,
    selector: (T) -> R
): List<T> {
    // When the condition is false, the same list instance is returned unsorted.
    return if (condition) sortedByDescending(selector) else this
}
