package lannovik.lannovik.utils.extensions

import com.velbelor.app.countriesphonecode.CountryCallingData
import com.velbelor.app.countriesphonecode.CountryCallingUtil
import java.text.Collator
import java.util.Locale
import java.util.SortedMap
import lannovik.lannovik.utils.getCurrentLanguage

fun <V> Map<String, V>.sortByKeyInProperLanguage(): SortedMap<String, V> {
    val currentLanguage = getCurrentLanguage()
    // The country is the language code upper-cased, so "pl" gives locale pl_PL.
    val country = getCurrentLanguage().toUpperCase(Locale.ROOT)
    val collator = Collator.getInstance(Locale(currentLanguage, country)).also {
        it.strength = Collator.NO_DECOMPOSITION
    }

    // Keys that the collator treats as equal collapse into one entry.
    return this.toSortedMap(collator)
}

/**
 * Returns null when no translated entry has code PL.
 */
fun getPolishPrefix(): CountryCallingData? {
    val currentLanguage = getCurrentLanguage()
    CountryCallingUtil.getTranslated(currentLanguage).forEach {
        if (it.countryCode == "PL")
            return it
    }
    return null
}
