/*
 * Renders an informational banner whose title names the given city's displayName and which offers
 * a change-city button. Both the button and the clear callbacks are passed straight to
 * BaseInfoBanner.
 */
package lannovik.lannovik.aaaredesign.components.views.banners

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun ChangeCityBanner(
    city: AvailableCitiesEntity,
    onCityChange: () -> Unit,
    onCloseButtonClicked: () -> Unit
) {
    // Unlike the other banners here, this call passes no bodyText, bannerClickable or onRootClick,
    // so BaseInfoBanner's default values apply to those.
    BaseInfoBanner(
        backgroundColor = LannovikTheme.colors.bgInfoOverlayNoAlpha,
        icon = R.drawable.ic_location_icon,
        title = stringResource(id = R.string.changeCityBanner_title, city.displayName),
        showClear = true,
        buttonText = stringResource(id = R.string.changeCityBanner_button),
        showButton = true,
        onButtonClick = onCityChange,
        onClear = onCloseButtonClicked,
    )
}
