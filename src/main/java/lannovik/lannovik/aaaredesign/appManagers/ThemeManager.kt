/*
 * Stores the chosen AppTheme in a Preferences DataStore by its enum name and exposes it as a Flow.
 * It also maps a theme, plus the system dark-mode flag, to card and drawer color resources. Each
 * saveTheme call changes the data that themeFlow reads and emits again.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme.AppTheme

class ThemeManager(
    private val context: Context,
    private val dataStore: DataStore<Preferences>
) {
    companion object {
        private val KEY_THEME = stringPreferencesKey("app_theme")

        /**
         * UNKNOWN follows the system mode: UNKNOWN with isDarkTheme true gives nightfall_bg_card,
         * and with false gives dawn_bg_card. Any other constant falls back to the dawn color.
         */
        fun getCardBackgroundColorRes(theme: AppTheme, isDarkTheme: Boolean): Int {
            return when (theme) {
                AppTheme.DAWN -> R.color.dawn_bg_card
                AppTheme.NIGHTFALL -> R.color.nightfall_bg_card
                AppTheme.UNKNOWN -> if (isDarkTheme) {
                    R.color.nightfall_bg_card
                } else {
                    R.color.dawn_bg_card
                }
                else -> R.color.dawn_bg_card
            }
        }

        /**
         * Same choice as above, but it returns the drawer color resources.
         */
        fun getCardBackgroundColorWithoutAlpha(theme: AppTheme, isDarkTheme: Boolean): Int {
            return when (theme) {
                AppTheme.DAWN -> R.color.dawn_bg_drawer
                AppTheme.NIGHTFALL -> R.color.nightfall_bg_drawer
                AppTheme.UNKNOWN -> if (isDarkTheme) {
                    R.color.nightfall_bg_drawer
                } else {
                    R.color.dawn_bg_drawer
                }
                else -> R.color.dawn_bg_drawer
            }
        }
    }

    /**
     * A missing key reads as UNKNOWN. valueOf throws IllegalArgumentException for a stored name
     * that matches no constant, and that error ends the flow.
     */
    val themeFlow: Flow<AppTheme> = dataStore.data.map { pref ->
        AppTheme.valueOf(pref[KEY_THEME] ?: AppTheme.UNKNOWN.name)
    }

    /**
     * Only the enum name is stored, so renaming a constant stops themeFlow from reading values
     * saved under the old name.
     */
    suspend fun saveTheme(theme: AppTheme) {
        dataStore.edit { pref ->
            pref[KEY_THEME] = theme.name
        }
    }
}
