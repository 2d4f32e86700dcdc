/*
 * Emits Loading, then maps an integer section id to a stored validity type, reads that section's
 * tickets for the city from the tickets DAO and emits them as Success. A section id that
 * toTicketsSectionType cannot resolve ends the flow with an Error before any query runs. For
 * Wroclaw, tickets with a promotion price are dropped unless the current profile has an urban card
 * available.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.TicketsSectionType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.Resource.Error
import lannovik.lannovik.aaaredesign.data.Resource.Loading
import lannovik.lannovik.aaaredesign.data.Resource.Success
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl.TicketValidityType
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.toTicketsSectionType

private suspend fun FlowCollector<Resource<Any?>>.allTicketsForSectionFlow(
    sectionType: Int,
    repository: TicketsRepositoryImpl,
    cityId: Int
) {
    emit(Loading)

    // A null result means the id matched no section type, so the flow emits an Error and returns
    // without touching the database.
    val sectionTypeHelper = sectionType.toTicketsSectionType()
    if (sectionTypeHelper == null) {
        emit(Error("Unexpected ticket section Id"))
        return
    }
    // Section types other than these three fall back to INVALID.type instead of failing, so the
    // query still runs with that value.
    val dbSectionType = when (sectionTypeHelper) {
        TicketsSectionType.LONG_TERM_TICKET -> TicketValidityType.LONG_TERM_TICKET.type
        TicketsSectionType.SHORT_TERM_TICKET -> TicketValidityType.SHORT_TERM_TICKET.type
        TicketsSectionType.RECENTLY_BOUGHT -> TicketValidityType.RECENTLY_BOUGHT.type
        else -> TicketValidityType.INVALID.type
    }

    val tickets = repository.ticketsDao.getAllTicketsForSection(
        sectionType = dbSectionType,
        cityId = cityId
    )

    // In Wroclaw, promotion-priced tickets are only shown when the current user has an urban card available
    when (cityId.enumCityIdToAppCity()) {
        AppCity.WROCLAW -> {
            val currentUserProfileId = repository.appDataStore.getCurrentUserProfileId()
            val isWroclawUrbanPaper = repository.userDao.isWroclawUrbanCardAvailableForCurrentUser(
                profileId = currentUserProfileId
            )
            // Both branches return, so the final emit is reached only for cities other than
            // Wroclaw.
            if (!isWroclawUrbanPaper) {
                val filteredTickets = tickets.filter { ticketTypeDtoData ->
                    !ticketTypeDtoData.hasPromotionPrice
                }
                emit(Success(filteredTickets))
                return
            } else {
                emit(Success(tickets))
                return
            }
        }

        else -> {
            // Do nothing
        }
    }
    // Other cities receive the list exactly as the DAO returned it, with no promotion filtering.
    emit(Success(tickets))
}
