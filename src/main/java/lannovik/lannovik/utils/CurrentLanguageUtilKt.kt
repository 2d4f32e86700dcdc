/*
 * Reads the default locale's language once when the file's class loads and maps codes to pl, ua or
 * en, turning the system code uk into ua.
 */
@file:JvmName("CurrentLanguageUtilKt")

package lannovik.lannovik.utils

import android.annotation.SuppressLint

import java.util.Locale

/**
 * Read once, so a locale change after loading is not reflected here.
 */
@SuppressLint("ConstantLocale")
private val isPolishLanguage = Locale.getDefault().language == "pl"
private val isUkrainianLanguage = Locale.getDefault().language == "uk"
private val currentLanguage =
    if (isPolishLanguage) "pl" else if (isUkrainianLanguage) "ua" else "en"

fun isPolishLanguage() = isPolishLanguage

fun isUkrainianLanguage() = isUkrainianLanguage

fun getCurrentLanguage() = currentLanguage

/**
 * Example: language("uk") and language("ua") both give ua; language("de") gives en.
 */
fun language(code: String) = when (code) {
    "pl" -> "pl"
    "ua" -> "ua"
    "uk" -> "ua"
    else -> "en"
}

/**
 * Returns the two codes other than code; unknown input counts as en.
 */
fun forceLangUnsubList(code: String): List<String> {
    val pl = language("pl")
    val ua = language("ua")
    val en = language("en")

    return when (code) {
        "pl" -> {
            listOf(ua, en)
        }
        "uk", "ua" -> {
            listOf(pl, en)
        }
        else -> {
            listOf(pl, ua)
        }
    }
}
