@file:JvmName("AppUtilsKt")

package lannovik.lannovik.utils

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Returns [Type] of a list of [T] (generic type) for parsing JSON list using GSON.
 */
inline fun <reified T> getTypeListToken(): Type = object : TypeToken<List<T>>() {}.type
