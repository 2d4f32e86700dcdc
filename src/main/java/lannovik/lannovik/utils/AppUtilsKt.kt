@file:JvmName("AppUtilsKt")

package lannovik.lannovik.utils

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Returns [Type] of a list of [T] (generic type) for parsing JSON list using GSON.
 */
inline fun <reified T> getTypeListToken(): Type = object : TypeToken<List<T>>() {}.type

/**
 * The city type of a city's cityType code (the codes the API sends); an unknown code or null is
 * NORMAL.
 */
fun enumToCityType(cityType: Int?): CityType = when (cityType) {
    1 -> CityType.WARSAW
    2 -> CityType.CRACOW
    3 -> CityType.WEJHEROWO
    4 -> CityType.LODZ
    7 -> CityType.KATOWICE
    10 -> CityType.LUBLIN
    20, 21 -> CityType.POZNAN
    25 -> CityType.RYBNIK_MT
    45 -> CityType.OPOLE
    else -> CityType.NORMAL
}

// Cities whose tickets run on the MT core (C-Hub) system
fun isMTCityType(cityType: CityType?): Boolean = cityType == CityType.RYBNIK_MT

fun isMTCityType(cityType: Int?): Boolean = isMTCityType(enumToCityType(cityType))
