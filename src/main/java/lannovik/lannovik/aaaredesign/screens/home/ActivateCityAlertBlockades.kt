/*
 * Converts the home screen's current city alerts into app blockades. It reads the alert list from
 * the home state once per call and keeps the action type of each payment- or ticket-disabling
 * alert. It maps those types with mapToBlockadesFromCityAlerts and passes the result to the
 * activity view model's app blockade manager. Because it suspends, it must be called from a
 * coroutine.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.State
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.appManagers.mapToBlockadesFromCityAlerts
import lannovik.lannovik.aaaredesign.constants.enums.CityAlertNotificationActionType
import lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity

internal suspend fun activateCityAlertBlockades(
    globalAppState: LannovikActivityViewModel,
    state: State<HomeState>,
) {
    val appBlockadeManager = globalAppState.appBlockadeManager
    appBlockadeManager.activateBlockadesFromCityAlerts(
        state.value.cityCurrentCityAlerts
            .asSequence()
            .map(CityAlertNotificationEntity::actionType)
            // Only alerts that disable payments or tickets become blockades
            .filter {
                // Only the action type survives, so two alerts of the same type give duplicate
                // entries; with no match an empty list still reaches the manager.
                it == CityAlertNotificationActionType.PAUU_BLIK_DISABLE.actionType ||
                    it == CityAlertNotificationActionType.PAYU_DISABLE.actionType ||
                    it == CityAlertNotificationActionType.ALL_TICKET_DISABLED.actionType ||
                    it == CityAlertNotificationActionType.SINGLE_TICKETS_DISABLE.actionType ||
                    it == CityAlertNotificationActionType.PERIODICAL_TICKETS_DISABLE.actionType
            }
            .toList()
            .mapToBlockadesFromCityAlerts()
    )
}
