/*
 * Builds the ticket sections of the buy-tickets list for one city and emits them to a
 * FlowCollector, first Loading and then one Success holding the list. Sections are visited in a
 * fixed order: recently bought, short term, then long term. For each one the tickets DAO returns a
 * pair, whose first value becomes isMoreAvailable and whose second is the ticket list. A section
 * is left out when the DAO returns no tickets for it. For Wroclaw, a per-profile urban card flag
 * is read once before the loop and decides whether promotion-priced tickets stay in every section.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.BuyTicketSection
import lannovik.lannovik.aaaredesign.constants.enums.TicketsSectionType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep.TicketToBuySectionItem
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

class CityTicketsForSectionsCollector(
    private val cityId: Int,
    private val repository: TicketsRepositoryImpl
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<List<TicketToBuySectionItem>>>
    ) {
        // Loading is emitted before any data store or DAO work starts.
        collector.emit(Resource.Loading)

        // The order of this list sets the order of the items in the emitted result.
        val listOfSectionsToReturn = listOf(
            BuyTicketSection.RECENTLY_BOUGHT,
            BuyTicketSection.SHORT_TERM_TICKET,
            BuyTicketSection.LONG_TERM_TICKET
        )

        val listOfSectionsContent = mutableListOf<TicketToBuySectionItem>()

        val appCity = cityId.enumCityIdToAppCity()
        val isWroclaw = appCity == AppCity.WROCLAW

        // Only Wroclaw reads the current profile id and queries the user DAO. Other cities get
        // false without touching either, and the flag has no effect for them because every filter
        // below runs only when isWroclaw is true.
        val wroclawUrbanCardAvailable = if (isWroclaw) {
            val currentId = repository.appDataStore.getCurrentUserProfileId()
            repository.userDao.isWroclawUrbanCardAvailableForCurrentUser(currentId)
        } else false

        listOfSectionsToReturn.forEach { ticketSection ->

            when (ticketSection.sectionType) {
                BuyTicketSection.RECENTLY_BOUGHT.sectionType -> {

                    val recentlyBoughtPair =
                        repository.ticketsDao.getTicketForSection(
                            cityId = cityId,
                            sectionType = TicketsSectionType.RECENTLY_BOUGHT
                        )

                    // The emptiness check runs on the DAO list before filtering, so a section can
                    // still be added with an empty ticket list. For example, in Wroclaw without
                    // the card, a section is added empty when every recent ticket has a promotion
                    // price.
                    if (recentlyBoughtPair.second.isNotEmpty()) {
                        val filteredListBasedOnAppCity = if (isWroclaw) {
                            // Keeps a ticket unless the card is unavailable and the ticket has a
                            // promotion price. With the card false and the promotion true, !(true
                            // && true) is false, so the ticket is dropped; with the card true,
                            // !(false && …) is true, so it is kept.
                            recentlyBoughtPair.second.filter { ticket ->
                                !(!wroclawUrbanCardAvailable && ticket.hasPromotionPrice)
                            }
                        } else {
                            // Outside Wroclaw, recently bought tickets that share a uniqueTicketId
                            // collapse to the first one in DAO order. The Wroclaw branch only
                            // filters and does not remove duplicates.
                            recentlyBoughtPair.second.distinctBy { it.uniqueTicketId }
                        }

                        val ticketListItemToAdd = TicketToBuySectionItem(
                            sectionType = BuyTicketSection.RECENTLY_BOUGHT,
                            sectionTickets = filteredListBasedOnAppCity,
                            isMoreAvailable = recentlyBoughtPair.first
                        )
                        listOfSectionsContent.add(ticketListItemToAdd)
                    }
                }

                BuyTicketSection.MOST_POPULAR_TICKET.sectionType -> Unit

                BuyTicketSection.SHORT_TERM_TICKET.sectionType -> {

                    val shortTermTicketPair =
                        repository.ticketsDao.getTicketForSection(
                            cityId = cityId,
                            sectionType = TicketsSectionType.SHORT_TERM_TICKET
                        )
                    if (shortTermTicketPair.second.isNotEmpty()) {
                        val filteredListBasedOnAppCity = if (isWroclaw) {
                            shortTermTicketPair.second.filter { ticket ->
                                !(!wroclawUrbanCardAvailable && ticket.hasPromotionPrice)
                            }
                        } else {
                            shortTermTicketPair.second
                        }

                        val ticketListItemToAdd = TicketToBuySectionItem(
                            sectionType = BuyTicketSection.SHORT_TERM_TICKET,
                            sectionTickets = filteredListBasedOnAppCity,
                            isMoreAvailable = shortTermTicketPair.first
                        )
                        listOfSectionsContent.add(ticketListItemToAdd)
                    }
                }

                BuyTicketSection.LONG_TERM_TICKET.sectionType -> {

                    val longTermTicketPair =
                        repository.ticketsDao.getTicketForSection(
                            cityId = cityId,
                            sectionType = TicketsSectionType.LONG_TERM_TICKET
                        )

                    if (longTermTicketPair.second.isNotEmpty()) {
                        val filteredListBasedOnAppCity = if (isWroclaw) {
                            longTermTicketPair.second.filter { ticket ->
                                !(!wroclawUrbanCardAvailable && ticket.hasPromotionPrice)
                            }
                        } else {
                            longTermTicketPair.second
                        }

                        val ticketListItemToAdd = TicketToBuySectionItem(
                            sectionType = BuyTicketSection.LONG_TERM_TICKET,
                            sectionTickets = filteredListBasedOnAppCity,
                            isMoreAvailable = longTermTicketPair.first
                        )
                        listOfSectionsContent.add(ticketListItemToAdd)
                    }

                }
            }
        }
        // Success is emitted even when no section was added, in which case it carries an empty
        // list.
        collector.emit(Resource.Success(listOfSectionsContent))
    }
}
