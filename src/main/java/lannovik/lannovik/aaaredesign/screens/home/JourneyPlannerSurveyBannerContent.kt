/*
 * Displays the journey planner survey banner taken from the home state. Its action opens a URL
 * through the view model, and closing it dismisses the survey banner.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import lannovik.lannovik.aaaredesign.components.views.banners.JourneyPlannerSurveyBanner

@Composable
internal fun JourneyPlannerSurveyBannerContent(
    homeViewModel: HomeViewModel,
    state: State<HomeState>,
) {
    // The !! throws if no survey banner is set, so this must only be composed when
    // journeyPlannerSurveyBanner is non-null.
    val journeyPlannerSurveyBanner = state.value.journeyPlannerSurveyBanner!!
    val onOpenUrl = remember(homeViewModel) { { url: String -> homeViewModel.openUrl(url) } }
    val onDismiss = remember(homeViewModel) { { homeViewModel.dismissJourneyPlannerSurveyBanner() } }
    JourneyPlannerSurveyBanner(
        surveyBanner = journeyPlannerSurveyBanner,
        onActionClicked = onOpenUrl,
        onCloseButtonClicked = onDismiss,
    )
}
