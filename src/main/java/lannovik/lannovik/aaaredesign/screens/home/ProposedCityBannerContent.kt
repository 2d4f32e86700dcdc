/*
 * Offers switching to a city proposed from the user's location. Accepting updates the selected
 * city, and closing dismisses the proposal banner.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import lannovik.lannovik.aaaredesign.components.views.banners.ChangeCityBanner

@Composable
internal fun ProposedCityBannerContent(
    homeViewModel: HomeViewModel,
    state: State<HomeState>,
) {
    // With no proposal the function returns early and emits nothing.
    val proposedCityViaLocation = state.value.proposedCityViaLocation ?: return
    // Keying on the proposed city rebuilds the lambda when the proposal changes, so it never
    // selects a stale city.
    val onSelect: () -> Unit = remember(homeViewModel, proposedCityViaLocation) {
        { homeViewModel.updateSelectedCityFromProposal(proposedCityViaLocation) }
    }
    val onDismiss: () -> Unit = remember(homeViewModel) { { homeViewModel.dismissProposeCityBanner() } }
    ChangeCityBanner(
        city = proposedCityViaLocation,
        onCityChange = onSelect,
        onCloseButtonClicked = onDismiss,
    )
}
