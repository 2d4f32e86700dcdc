/*
 * Turns nullable integer codes into AppCity values through two separate lookup tables, with null
 * and unlisted codes falling back to NORMAL, and tests whether a city belongs to a fixed group of
 * four.
 */
package lannovik.lannovik.aaaredesign.utils

import lannovik.lannovik.aaaredesign.constants.enums.AppCity

/**
 * Codes are sparse: 5, for example, gives NORMAL, just as 0 does.
 */
internal fun Int?.enumCityTypeToAppCity() =
    when (this) {
        0 -> AppCity.NORMAL
        1 -> AppCity.WARSAW
        2 -> AppCity.CRACOW
        3 -> AppCity.WEJHEROWO
        4 -> AppCity.LODZ
        10 -> AppCity.LUBLIN
        7 -> AppCity.KATOWICE
        25 -> AppCity.RYBNIK_MT
        45 -> AppCity.OPOLE
        30 -> AppCity.GRUDZIADZ
        50 -> AppCity.WROCLAW
        65 -> AppCity.ELBLAG
        70 -> AppCity.SYSTEM_FALA
        else -> AppCity.NORMAL
    }

/**
 * The same code can map differently here than in the type table: 0 gives LODZ here but NORMAL
 * there.
 */
internal fun Int?.enumCityIdToAppCity() =
    when (this) {
        6 -> AppCity.CRACOW
        19 -> AppCity.WARSAW
        4 -> AppCity.CZESTOCHOWA
        12 -> AppCity.RYBNIK_MT
        998 -> AppCity.RYBNIK_MT
        11 -> AppCity.SKIERNIEWICE
        50 -> AppCity.KALISZ
        0 -> AppCity.LODZ
        23 -> AppCity.LUBLIN
        43 -> AppCity.KATOWICE
        42 -> AppCity.GRUDZIADZ
        33 -> AppCity.POZNAN
        32 -> AppCity.ELBLAG
        52 -> AppCity.WROCLAW
        else -> AppCity.NORMAL
    }

/**
 * The same mappings in call form, as most screens and repositories call them.
 */
@JvmName("enumCityTypeToAppCityCall")
internal fun enumCityTypeToAppCity(cityType: Int?) = cityType.enumCityTypeToAppCity()

@JvmName("enumCityIdToAppCityCall")
internal fun enumCityIdToAppCity(cityId: Int?) = cityId.enumCityIdToAppCity()

/**
 * RYBNIK_MT can come from either table; the other three come only from ids.
 */
fun AppCity.isCHubCity() =
    this == AppCity.RYBNIK_MT ||
            this == AppCity.CZESTOCHOWA ||
            this == AppCity.KALISZ ||
            this == AppCity.SKIERNIEWICE
