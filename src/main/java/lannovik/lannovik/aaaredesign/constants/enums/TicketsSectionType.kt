/*
 * Ticket list sections, with integer codes 0 to 3 in declaration order.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class TicketsSectionType(val type: Int) {
    RECENTLY_BOUGHT(0),
    MOST_POPULAR_TICKET(1),
    SHORT_TERM_TICKET(2),
    LONG_TERM_TICKET(3);
}
