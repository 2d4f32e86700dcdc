/*
 * Renders one centred sign-out button as a lazy list item, and a tap calls
 * SettingsViewModel.signOut directly, with no confirmation step in this code.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun LazyItemScope.SettingsSignOutItem(
    bottomBarPadding: Float,
    settingsViewModel: SettingsViewModel
) {
    // fillParentMaxWidth makes the Box as wide as the lazy list, so Alignment.Center centres the
    // button across the list.
    Box(
        modifier = Modifier.fillParentMaxWidth(), contentAlignment = Alignment.Center
    ) {
        // bottomBarPadding is read as dp with 14 added, so a bar of 56 gives 70.dp under the
        // button, keeping it clear of the bottom bar.
        SecondaryButton(
            modifier = Modifier.padding(
                bottom = bottomBarPadding.plus(14).dp
            ),
            containerColor = LannovikTheme.colors.bgControl.copy(alpha = 0.6f),
            text = stringResource(R.string.signout),
            startIconPainter = painterResource(R.drawable.ic_sign_out_from_app),
            textColor = LannovikTheme.colors.fgSecondary70,
            radius = 18.dp,
            onClick = {
                settingsViewModel.signOut()
            })
    }
}
