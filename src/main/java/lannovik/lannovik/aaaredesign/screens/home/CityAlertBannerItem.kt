/*
 * Renders one city alert as a banner. The action button is wired to the home view model's URL
 * opening. The close button marks that banner dismissed, using the unique id and notification id
 * the banner passes back.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import lannovik.lannovik.aaaredesign.components.views.banners.CityAlertNotificationBanner
import lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity

@Composable
internal fun CityAlertBannerItem(
    cityAlertNotificationEntity: CityAlertNotificationEntity,
    homeViewModel: HomeViewModel,
) {
    // Keying remember on homeViewModel keeps the same lambda across recompositions until the view
    // model instance changes.
    val onOpenUrl = remember(homeViewModel) { { url: String -> homeViewModel.openUrl(url) } }
    val onDismiss: (String, Int) -> Unit = remember(homeViewModel) {
        { uniqueId: String, notificationIdWhenDismissed: Int ->
            homeViewModel.markBannerAsDismissed(uniqueId, notificationIdWhenDismissed)
        }
    }
    CityAlertNotificationBanner(
        cityAlertNotificationEntity = cityAlertNotificationEntity,
        onActionClicked = onOpenUrl,
        onCloseClicked = onDismiss,
    )
}
