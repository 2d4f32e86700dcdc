/*
 * Renders a warning banner for a blockade by handing fixed warning colour, icon and body text to
 * BaseInfoBanner. Only the title depends on the blockade type.
 */
package lannovik.lannovik.aaaredesign.components.views.banners

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.BlockadeType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun BlockadeInfoBanner(type: BlockadeType? = null, onClicked: () -> Unit, onDismissClicked: () -> Unit) {

    // A null type, the default, gets the generic blocked title, and so does every type other than
    // EXPIRED_ACTIVATION_BLOCKED_WITH_TIMER; only that type gets the activation title.
    BaseInfoBanner(
        backgroundColor = LannovikTheme.colors.bgWarningOverlay,
        icon = R.drawable.ic_warning,
        title = if (type == BlockadeType.EXPIRED_ACTIVATION_BLOCKED_WITH_TIMER) stringResource(id = R.string.blocked_bannerWithActivationTitle) else stringResource(
            id = R.string.blocked_bannerTitle
        ),
        bodyText = stringResource(id = R.string.blockade_timeLimitPurchaseBlocked_desc),
        showButton = false,
        onButtonClick = {},
        showClear = true,
        onClear = onDismissClicked,
        bannerClickable = true,
        onRootClick = onClicked
    )
}
