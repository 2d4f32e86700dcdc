/*
 * Shows a single city alert banner with callbacks bound to the home view model. Its action opens
 * the given URL, and closing it records the dismissal by unique id and notification id.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import lannovik.lannovik.aaaredesign.components.views.banners.CityAlertNotificationBanner
import lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity

@Composable
internal fun CityAlertBannerRow(
    cityAlertNotificationEntity: CityAlertNotificationEntity,
    homeViewModel: HomeViewModel,
) {
    val onOpenUrl = remember(homeViewModel) {
        { url: String ->
            homeViewModel.openUrl(url)
        }
    }

    // Both ids come from the banner at the moment of closing and are forwarded unchanged to
    // markBannerAsDismissed.
    val onDismiss: (String, Int) -> Unit = remember(homeViewModel) {
        { uniqueId: String, notificationIdWhenDismissed: Int ->
            homeViewModel.markBannerAsDismissed(uniqueId, notificationIdWhenDismissed)
        }
    }
    CityAlertNotificationBanner(
        cityAlertNotificationEntity = cityAlertNotificationEntity,
        onActionClicked = onOpenUrl,
        onCloseClicked = onDismiss
    )
}
