/*
 * Renders the help part of settings as one ClickableActionColumn of three rows: privacy settings,
 * FAQ and a request for help. Each tap does one of three things. It calls into SettingsViewModel,
 * or it navigates through LannovikNavigationActions built on the given NavHostController, or it
 * sets the caller's showContactFormPicker state to true. In that last case, whoever holds that
 * state has to react to it.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionColumn
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionItem

/**
 * Being an extension on LazyItemScope, this can only be called from inside a lazy list item; every
 * row has isTitleWithValue false and an empty value, so only titles show.
 */
@Composable
fun LazyItemScope.SettingsHelpItems(
    localActivity: Activity?,
    settingsViewModel: SettingsViewModel,
    context: Context,
    navController: NavHostController,
    showContactFormPicker: MutableState<Boolean>
) {
    ClickableActionColumn(
        items = listOf(
            ClickableActionItem(
                title = stringResource(R.string.settings_privacy_settings),
                isTitleWithValue = false,
                value = "",
                onClick = {
                    if (localActivity != null) {
                        // Opening privacy settings needs a live Activity, so this branch runs only
                        // when localActivity is non-null.
                        settingsViewModel.openPrivacySettings(localActivity)
                    } else {
                        // With no Activity, the tap does nothing but show a short generic error
                        // toast.
                        Toast.makeText(
                            context,
                            R.string.unexpected_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            ),
            ClickableActionItem(
                title = stringResource(R.string.settings_faq),
                isTitleWithValue = false,
                value = "",
                onClick = {
                    LannovikNavigationActions(navController).navigateToFAQSettings()
                }
            ),
            ClickableActionItem(
                title = stringResource(R.string.settings_needHelp),
                isTitleWithValue = false,
                value = "",
                onClick = { showContactFormPicker.value = true },
            )
        )
    )
}
