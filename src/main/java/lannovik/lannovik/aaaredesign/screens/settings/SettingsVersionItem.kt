/*
 * Renders the app version row as a one-item ClickableActionColumn, reading showEasterEgg from the
 * SettingState the caller passes in.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionColumn
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionItem

/**
 * App version row. Tapping it goes to onAppVersionClicked, and the trailing icon is hidden while
 * showEasterEgg is true.
 */
@Composable
fun LazyItemScope.SettingsVersionItem(
    settingsViewModel: SettingsViewModel,
    settingUIState: State<SettingState>
) {
    // isTitleWithValue is true here, so the fixed version literal shows beside the title and
    // changes only when that string is edited.
    ClickableActionColumn(
        items = listOf(
            ClickableActionItem(
                title = stringResource(R.string.appVersion),
                isTitleWithValue = true,
                // version name and version code of the build
                value = "5.1.0 (283)",
                customIcon = {
                    if (!settingUIState.value.showEasterEgg) {
                        // Reading settingUIState.value inside customIcon ties this slot to the
                        // state, so the icon appears or disappears on recomposition whenever
                        // showEasterEgg flips.
                        Image(painter = painterResource(R.drawable.ic_app_version), contentDescription = null)
                    }
                },
                onClick = {
                    settingsViewModel.onAppVersionClicked()
                }
            ),
        )
    )
}
