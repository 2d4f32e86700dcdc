/*
 * Switches the launcher icon between activity aliases according to the remote season configuration
 * and records the applied choice in private preferences. init maps the configuration to an
 * AppIcon, and setUpIcon compares it with the stored value. Only on a difference does changeIcon
 * toggle alias components through PackageManager and store the new value. getCurrentIcon reads
 * that stored value.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.edit

class AppIconManager(
    private val context: Context,
    private val remoteConfigManager: RemoteConfigManager
) {

    companion object {
        private const val PREF_CURRENT_ICON = "current_icon"
        private const val MANIFEST_PACKAGE = "lannovik.lannovik"
    }

    private val prefs = context.getSharedPreferences("icon_prefs", Context.MODE_PRIVATE)

    fun init() {
        val packageName = context.packageName
        val seasonConfiguration = remoteConfigManager.getSeasonConfiguration()

        seasonConfiguration.seasonIconOn
        seasonConfiguration.seasonType
        if (seasonConfiguration.seasonIconOn) {
            setUpIcon(seasonConfiguration.seasonType)
        } else {
            setUpIcon(null)
        }
    }

    private fun setUpIcon(configValue: String?) {
        // A null or unmatched value falls back to DEFAULT; for example WINTER selects CHRISTMAS,
        // and any other string selects DEFAULT.
        val iconToSet = AppIcon.entries.find { it.remoteValue == configValue } ?: AppIcon.DEFAULT

        // When nothing is stored, NONE is assumed, so a first run that resolves to DEFAULT changes
        // no components.
        val currentIconValue = prefs.getString(PREF_CURRENT_ICON, AppIcon.DEFAULT.remoteValue)

        if (currentIconValue != iconToSet.remoteValue) {
            changeIcon(iconToSet)
        }
    }

    private fun changeIcon(icon: AppIcon) {
        val pm = context.packageManager
        val packageNameLocal = context.packageName

        try {
            // Disable every alias first, then enable only the selected one
            AppIcon.entries.forEach { entry ->
                entry.alias?.let { aliasName ->
                    val fullAlias = "$MANIFEST_PACKAGE.$aliasName"
                    // The package is the running app's, while the class name is MANIFEST_PACKAGE
                    // plus the alias, e.g. lannovik.lannovik.MainActivityAliasChristmas.
                    val component = ComponentName(packageNameLocal, fullAlias)

                    pm.setComponentEnabledSetting(
                        component,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
            }

            // This runs after the loop because the loop also disables the target alias.
            icon.alias?.let { targetAlias ->
                val fullAlias = "$MANIFEST_PACKAGE.$targetAlias"
                val component = ComponentName(packageNameLocal, fullAlias)

                pm.setComponentEnabledSetting(
                    component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
            // Stored only after both steps return; a RuntimeException from PackageManager skips
            // this write, so the next init tries again.
            prefs.edit {
                putString(PREF_CURRENT_ICON, icon.remoteValue)
            }
        } catch (e: RuntimeException) {
        }
    }

    fun getCurrentIcon(): AppIcon {
        val savedValue = prefs.getString(PREF_CURRENT_ICON, AppIcon.DEFAULT.remoteValue)
        // Reflects the last stored choice, not the live component state, and gives DEFAULT for a
        // missing or unknown value.
        return AppIcon.entries.find { it.remoteValue == savedValue } ?: AppIcon.DEFAULT
    }
}
