/*
 * Builds the profile-related rows of the settings list and renders them with
 * ClickableActionColumn. Six fixed rows navigate through LannovikNavigationActions, to the
 * profile, ticket history, payment methods, passengers, companies and account pairing screens. Two
 * more rows appear only when conditions read during composition hold: the current purchase city,
 * and whether the journey planner is among the bottom navigation items. Every click handler builds
 * a fresh LannovikNavigationActions around the shared navController.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.LannovikScreens
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionColumn
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionItem
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity

/**
 * globalAppState and appStateManager share a type but serve different reads here: the city manager
 * comes from the first, and the bottom navigation items from the second.
 */
internal class ProfileSettingsItems(
    val navController: NavHostController,
    private val settingUIState: State<SettingState>,
    val globalAppState: LannovikActivityViewModel,
    private val appStateManager: LannovikActivityViewModel,
) {
    @Composable
    operator fun invoke(sc: LazyItemScope) {

        // uiState is the State holder itself, not a snapshot, so the profile row reads
        // currentUserId at tap time rather than the value present when the list was composed.
        val uiState = settingUIState
        val globalState = globalAppState
        val mainAppState = appStateManager

        // listOfNotNull drops the conditional rows that resolve to null, so a hidden row leaves no
        // gap or stray divider.
        val profileSettingsItems = listOfNotNull(
            ClickableActionItem(
                stringResource(R.string.settings_profile),
                false,
                "",
                onClick = {
                    LannovikNavigationActions(navController).navigateToProfileSettings(
                        editedId = uiState.value.currentUserId
                    )
                }
            ),
            ClickableActionItem(
                stringResource(R.string.settings_ticketHistory),
                false,
                "",
                onClick = { LannovikNavigationActions(navController).navigateToTicketsHistorySettings() }
            ),

            if (globalState.appCityManger.currentCity.value?.purchaseCityType.enumCityTypeToAppCity() == AppCity.WEJHEROWO) {
                // Because of the safe call, a missing current city passes a null purchase type
                // into enumCityTypeToAppCity, and the row appears only if the mapped result equals
                // WEJHEROWO.
                ClickableActionItem(
                    stringResource(R.string.settings_wejherowoQrCode),
                    false,
                    "",
                    onClick = { LannovikNavigationActions(navController).navigateToWejherowoQrCode() }
                )
            } else {
                null
            },

            ClickableActionItem(
                stringResource(R.string.settings_userPaymentsCardsShorty),
                false,
                "",
                onClick = { LannovikNavigationActions(navController).navigateToPaymentMethodsSettings() }
            ),
            ClickableActionItem(
                stringResource(R.string.settings_passengers),
                false,
                "",
                onClick = { LannovikNavigationActions(navController).navigateToPassengersSettings() }
            ),
            ClickableActionItem(
                stringResource(R.string.settings_companies),
                false,
                "",
                onClick = { LannovikNavigationActions(navController).navigateToCompaniesSettings() }
            ),
            ClickableActionItem(
                stringResource(R.string.settings_pairingAccountsTitle),
                false,
                "",
                onClick = { LannovikNavigationActions(navController).navigateToProfilePairingSettings() }
            ),

            // Saved places are only offered when the journey planner tab is available
            if (mainAppState.bottomNavItems.value.any { it.screenRoute == LannovikScreens.JourneyPlanner }) {
                // The check runs on each composition of invoke, so this row follows whatever
                // bottom navigation items are current at that moment.
                ClickableActionItem(
                    stringResource(R.string.saved_places_title),
                    false,
                    "",
                    onClick = { LannovikNavigationActions(navController).navigateToSavedPlacesSettings() }
                )
            } else {
                null
            }
        )

        // With neither conditional row present the column gets six items, and with both it gets
        // eight. The profile row always comes first, and saved places comes last when it is shown.
        ClickableActionColumn(
            items = profileSettingsItems
        )
    }
}
