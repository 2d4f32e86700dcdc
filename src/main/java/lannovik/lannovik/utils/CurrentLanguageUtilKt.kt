@file:JvmName("CurrentLanguageUtilKt")

package lannovik.lannovik.utils

import android.annotation.SuppressLint

import java.util.Locale

/**
 * Locale is read once at load, so later changes are ignored.
 */
@SuppressLint("ConstantLocale")
private val isPolishLanguage = Locale.getDefault().language == "pl"
private val isUkrainianLanguage = Locale.getDefault().language == "uk"
/**
 * Device code uk maps to the app code ua.
 */
private val currentLanguage =
    if (isPolishLanguage) "pl" else if (isUkrainianLanguage) "ua" else "en"

fun isPolishLanguage() = isPolishLanguage

fun isUkrainianLanguage() = isUkrainianLanguage

fun getCurrentLanguage() = currentLanguage

fun String.language() = when (this) {
    "pl" -> "pl"
    "ua" -> "ua"
    "uk" -> "ua"
    else -> "en"
}

/**
 * Returns the two codes other than this one; unknown input counts as en.
 */
fun String.forceLangUnsubList(): List<String> {
    val pl = "pl".language()
    val ua = "ua".language()
    val en = "en".language()

    return when (this) {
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
