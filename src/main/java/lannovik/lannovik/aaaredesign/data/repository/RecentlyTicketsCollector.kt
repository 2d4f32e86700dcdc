/*
 * Emits the recently bought tickets for one city, first Loading and then a Success with the DAO
 * list. For Wroclaw, promotion-priced tickets are removed from that list unless the current
 * profile has the urban card available.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.TicketsSectionType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

class RecentlyTicketsCollector(
    private val cityId: Int,
    private val repository: TicketsRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<TicketTypeEntity>>>) {
        collector.emit(Resource.Loading)

        val appCity = cityId.enumCityIdToAppCity()
        val isWroclaw = appCity == AppCity.WROCLAW

        // The profile lookup runs only for Wroclaw; other cities skip both the data store and the
        // user DAO.
        val wroclawUrbanCardAvailable = if (isWroclaw) {
            val currentId = repository.appDataStore.getCurrentUserProfileId()
            repository.userDao.isWroclawUrbanCardAvailableForCurrentUser(currentId)
        } else false

        val recentlyBoughtPair =
            repository.ticketsDao.getTicketForSection(
                cityId = cityId,
                sectionType = TicketsSectionType.RECENTLY_BOUGHT
            )

        // When the DAO list is empty, no Success follows, so Loading remains the last value sent
        // to the collector.
        if (recentlyBoughtPair.second.isNotEmpty()) {
            val filteredListBasedOnAppCity = if (isWroclaw) {
                recentlyBoughtPair.second.filter { ticket ->
                    !(!wroclawUrbanCardAvailable && ticket.hasPromotionPrice)
                }
            } else {
                recentlyBoughtPair.second
            }

            // The emitted list can be empty after Wroclaw filtering even though the DAO list was
            // not.
            collector.emit(Resource.Success(filteredListBasedOnAppCity))
        }
    }
}
