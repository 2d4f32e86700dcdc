package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity
import lannovik.lannovik.aaaredesign.utils.timeUtils.isTicketNotValidYet
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

/**
 * Keeps only alerts that are unexpired, already started and not dismissed.
 */
internal class CityAlertsCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<Resource<List<CityAlertNotificationEntity>>> {
    override suspend fun emit(value: Resource<List<CityAlertNotificationEntity>>) {
        // Loading and Error leave cityCurrentCityAlerts untouched. An empty success list clears it.
        when(value) {
            is Resource.Success -> {
                val successZones = value
                val validZones = successZones.data.filter { zone ->
                    // Check if zone is valid (not expired)
                    zone.availableTill.isValidDate()
                        // Check if zone should be shown (has already started)
                        && !zone.availableFrom.isTicketNotValidYet()
                        && !zone.isDismissedByUser
                }
                viewModel._uiState.update {
                    it.copy(
                        cityCurrentCityAlerts = validZones
                    )
                }
            }
            else -> {}
        }
    }
}
