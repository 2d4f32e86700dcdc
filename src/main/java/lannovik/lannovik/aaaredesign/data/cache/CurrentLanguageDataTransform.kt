/*
 * Produces an updated preferences copy whose current data language entry holds the translation key
 * derived from the default locale.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

import java.util.Locale

import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey

/**
 * Named transform to store the current language translation data key.
 */
internal class CurrentLanguageDataTransform : suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        val m = prefs.toMutablePreferences()
        // The default locale is read when invoked, not when constructed.
        m[AppDataStore.CURRENT_DATA_LANGUAGE] = Locale.getDefault().getCurrentTranslationKey()
        return m
    }
}
