/*
 * Builds the app-level rows of the settings list (notifications, widgets, language and theme) and
 * passes them to ClickableActionColumn for display. The constructor captures the navigation
 * controller, the result launcher, the view model and the state holders, and invoke reads them
 * during composition to build the rows. Each row either navigates, sets a picker flag held outside
 * this class, or starts an activity through the supplied launcher.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionColumn
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionItem
import lannovik.lannovik.aaaredesign.models.LanguageItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

internal class AppSettingsItems(
    private val navController: NavHostController,
    private val displayLanguage: LanguageItem,
    private val changeLanguageLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val settingsViewModel: SettingsViewModel,
    private val context: Context,
    private val showWidgetPicker: MutableState<Boolean>,
    private val currentTheme: State<LannovikTheme.AppTheme>,
    private val showThemePicker: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(sc: LazyItemScope) {

        // listOfNotNull drops the language entry below API 33, so the column gets three rows there
        // and four on API 33 and above.
        val appSettingsItems =
            listOfNotNull(
                ClickableActionItem(
                    stringResource(R.string.settings_notifications),
                    false,
                    "",
                    onClick = {
                        LannovikNavigationActions(navController).navigateToNotificationsSettings()
                    }
                ),
                ClickableActionItem(
                    stringResource(R.string.settings_widgets),
                    false,
                    "",
                    onClick = { showWidgetPicker.value = true }
                ),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Per-app language settings exist from Android 13 (TIRAMISU). This row shows
                    // the current display language's name, and a tap launches the intent built by
                    // the view model.
                    ClickableActionItem(
                        stringResource(R.string.settings_language),
                        true,
                        displayLanguage.displayName,
                            onClick = {
                            launchLanguageSettings(
                                changeLanguageLauncher,
                                settingsViewModel,
                                context
                            )

                        }
                    )
                } else {
                    null
                },
                ClickableActionItem(
                    stringResource(R.string.settings_them),
                    true,
                    context.getString(currentTheme.value.themeName),
                    onClick = { showThemePicker.value = true }
                ),
            )


        // Rows render in list order. The theme row's label comes from currentTheme.value, a string
        // resource id resolved through context, so reading it during composition redraws the row
        // when the theme changes.
        ClickableActionColumn(
            items = appSettingsItems
        )

    }

    /**
     * Only hands the intent to the launcher; the outcome reaches whatever result callback
     * registered changeLanguageLauncher, not this method.
     */
    private fun launchLanguageSettings(
        changeLanguageLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        settingsViewModel: SettingsViewModel,
        context: Context,
    ) {
        changeLanguageLauncher.launch(
            settingsViewModel.actionAppLocaleSettingIntent(
                context
            )
        )
    }
}
