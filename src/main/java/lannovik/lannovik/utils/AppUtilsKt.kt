@file:JvmName("AppUtilsKt")

package lannovik.lannovik.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.model.AppProfile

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

/**
 * The city type of a city id, for the cities whose id the older screens compare with (scanner
 * instructions); any other id is NORMAL.
 */
fun enumCityIdToCityType(cityId: Int): CityType = when (cityId) {
    0 -> CityType.LODZ
    6 -> CityType.CRACOW
    12, 998 -> CityType.RYBNIK_MT
    19 -> CityType.WARSAW
    23 -> CityType.LUBLIN
    33 -> CityType.POZNAN
    43 -> CityType.KATOWICE
    else -> CityType.NORMAL
}

/**
 * A JSON array of strings (a Remote Config value); empty when it does not parse.
 */
fun toStringObjectList(json: String?): List<String> = try {
    Gson().fromJson<List<String>>(json, getTypeListToken<String>()) ?: emptyList()
} catch (e: JsonSyntaxException) {
    emptyList()
}

/**
 * The profile marked as the main one, or null when none is.
 */
fun getMainProfile(profiles: List<AppProfile>): AppProfile? = profiles.firstOrNull { it.isMainProfile }
