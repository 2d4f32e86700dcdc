package lannovik.lannovik.aaaredesign.screens.home

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import lannovik.lannovik.aaaredesign.components.views.banners.ShareLocationBanner
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * A denied permission and close both dismiss the banner. The settings intent goes through the launcher, so its
 * result returns to the launcher's callback.
 */
internal fun HomeScreenShareLocationBanner(
    homeViewModel: HomeViewModel,
    appPermissionSettingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
): @Composable () -> Unit = {
    ShareLocationBanner(
        backgroundColor = LannovikTheme.colors.bgInfoOverlayNoAlpha,
        onPermissionDenied = {
            homeViewModel.dismissLocationBanner()
        },
        launchAppPermissionSettings = {
            appPermissionSettingsLauncher.launch(
                homeViewModel.locationSettingsIntent()
            )
        },
        onPermissionGraded = {
            homeViewModel.checkUserLocation()
        },
        onCloseButtonClicked = {
            homeViewModel.dismissLocationBanner()
        },
    )
}
