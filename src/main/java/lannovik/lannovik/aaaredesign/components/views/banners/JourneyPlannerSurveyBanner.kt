/*
 * Shows a survey invitation from a JourneyPlannerSurveyBanner with the informational colour and
 * icon, taking its title, message and button label from the banner's localized accessors.
 */
package lannovik.lannovik.aaaredesign.components.views.banners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.domain.model.remoteConfig.JourneyPlannerSurveyBanner
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun JourneyPlannerSurveyBanner(
    surveyBanner: JourneyPlannerSurveyBanner,
    onActionClicked: (String) -> Unit,
    onCloseButtonClicked: () -> Unit,
) {
    BaseInfoBanner(
        backgroundColor = LannovikTheme.colors.bgInfoOverlayNoAlpha,
        icon = R.drawable.ic_r_info,
        title = surveyBanner.localizedTitle(),
        bodyText = surveyBanner.localizedMessage(),
        showButton = surveyBanner.surveyUrl.isNotEmpty(),
        buttonText = surveyBanner.localizedButtonText(),
        onButtonClick = remember(surveyBanner, onActionClicked) {
            {
                // The click passes the banner's survey URL unchanged, and the lambda is remembered
                // per banner and callback.
                onActionClicked(surveyBanner.surveyUrl)
            }
        },
        showClear = true,
        onClear = remember(onCloseButtonClicked) {
            { onCloseButtonClicked() }
        },
    )
}
