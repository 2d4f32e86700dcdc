/*
 * Builds, on each call, the ordered list of home screen banners as composable lambdas, using the
 * home state, the blockade timer and the global app state. Every call also launches
 * activateCityAlertBlockades in the home scope, so invoking it has a side effect beyond building
 * the list. Conditions read the State values at the moment invoke runs, and the order of the add
 * calls is the order of the banners. City alerts are split into two groups: payment-disabling
 * alerts go near the top as rows, and all others go lower as items.
 */
package lannovik.lannovik.aaaredesign.screens.home

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.appManagers.TimeManager
import lannovik.lannovik.aaaredesign.constants.enums.CityAlertNotificationActionType
import lannovik.lannovik.aaaredesign.constants.enums.castToCityAlertNotificationActionType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Implements a plain function type, so callers use an instance like a lambda; it keeps only the
 * references passed in and has no state of its own.
 */
internal class HomeScreenBannersList(
    private val homeCoroutineScope: CoroutineScope,
    private val globalAppState: LannovikActivityViewModel,
    private val homeState: State<HomeState>,
    private val homeViewModel: HomeViewModel,
    private val remainingBlockadeTime: State<Long>,
    private val appPermissionSettingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : () -> List<@Composable () -> Unit> {
    override fun invoke(): List<@Composable () -> Unit> = buildList<@Composable () -> Unit> {

        // launch returns at once and the list is built without waiting for it, so anything this
        // call changes is not guaranteed to show up in the checks below during this same call.
        homeCoroutineScope.launch {
            activateCityAlertBlockades(
                globalAppState = globalAppState,
                state = homeState,
            )

        }
        // Payment-disabling alerts go first, all other city alerts come later
        homeState.value.cityCurrentCityAlerts.filter { it.actionType.castToCityAlertNotificationActionType() == CityAlertNotificationActionType.PAYU_DISABLE || it.actionType.castToCityAlertNotificationActionType() == CityAlertNotificationActionType.PAUU_BLIK_DISABLE }
            .forEach {
                // Each lambda captures its own alert entity, so every row renders the alert it was
                // built for.
                add {
                    CityAlertBannerRow(
                        cityAlertNotificationEntity = it,
                        homeViewModel = homeViewModel,
                    )
                }
            }
        // A null proposed city means no banner; any non-null value adds exactly one.
        if (homeState.value.proposedCityViaLocation != null) {
            add {
                ProposedCityBannerContent(
                    state = homeState,
                    homeViewModel = homeViewModel
                )
            }
        }
        // Both conditions are required: a remaining time of 0 or less hides the banner even when
        // the manager would allow it.
        if (remainingBlockadeTime.value > 0 && globalAppState.appBlockadeManager.showBlockadeInfoBanner()) {
            add(HomeScreenBlockadeBanner(
                globalAppState = globalAppState,
                homeCoroutineScope = homeCoroutineScope
            ))
        }
        if (homeState.value.shouldAskForPermission) {
            add(HomeScreenShareLocationBanner(
                homeViewModel = homeViewModel,
                appPermissionSettingsLauncher = appPermissionSettingsLauncher
            ))
        }
        // any on an empty map is false, so the banner needs at least one bought ticket whose key
        // is blocked, and also the show flag checked next.
        if (homeState.value.boughtTickets.isNotEmpty() && homeState.value.boughtTickets.any { it.key.isBlocked }) {
            if (homeState.value.showBlockedTicketsInfoBannerIfNeed) {
                add(HomeScreenBlockedTicketsBanner(
                    homeViewModel = homeViewModel,
                    homeState = homeState
                ))
            }
        }
        // This filter is the exact complement of the earlier one, so each alert appears exactly
        // once: either as a row above or as an item here.
        homeState.value.cityCurrentCityAlerts.filter { it.actionType.castToCityAlertNotificationActionType() != CityAlertNotificationActionType.PAYU_DISABLE && it.actionType.castToCityAlertNotificationActionType() != CityAlertNotificationActionType.PAUU_BLIK_DISABLE }.forEach {
            add {
                CityAlertBannerItem(
                    cityAlertNotificationEntity = it,
                    homeViewModel = homeViewModel
                )
            }
        }
        // This is a static check made on each invoke, not state-driven, so it is only re-evaluated
        // when the list is rebuilt.
        if (TimeManager.isSystemTimeInvalid()) {
            add {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = LannovikTheme.colors.bgInfoOverlayNoAlpha.copy(alpha = .7f))
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.time_too_far_error),
                        color = LannovikTheme.colors.white
                    )
                }
            }
        }
        // The survey banner needs both survey data and the show flag; either one alone adds
        // nothing.
        if (homeState.value.journeyPlannerSurveyBanner != null && homeState.value.showJourneyPlannerSurveyBanner) {
            add {
                JourneyPlannerSurveyBannerContent(
                    homeViewModel = homeViewModel,
                    state = homeState
                )
            }
        }
    }
}
