/*
 * Describes the four ticket sections of the buying screen, pairing a header string resource with
 * the numeric type of the TicketsSectionType entry of the same name.
 */
package lannovik.lannovik.aaaredesign.constants.enums

import lannovik.lannovik.R

/**
 * title is a string resource id; sectionType is read from TicketsSectionType, so that enum's
 * values decide the numbers here.
 */
enum class BuyTicketSection(val title: Int, val sectionType: Int) {
    RECENTLY_BOUGHT(
        title = R.string.header_recentlyBought,
        sectionType = TicketsSectionType.RECENTLY_BOUGHT.type
    ),
    MOST_POPULAR_TICKET(
        title = R.string.header_mostPopularTickets,
        sectionType = TicketsSectionType.MOST_POPULAR_TICKET.type
    ),
    SHORT_TERM_TICKET(
        title = R.string.header_shortTermTickets,
        sectionType = TicketsSectionType.SHORT_TERM_TICKET.type
    ),
    LONG_TERM_TICKET(
        title = R.string.header_longTermTickets,
        sectionType = TicketsSectionType.LONG_TERM_TICKET.type
    )

}
