/*
 * Calendar view kinds for tickets; NONE is what unmapped codes turn into.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class TicketCalendarViewType {
    NONE,
    DAYS,
    MONTHS,
    PREDEFINED;
}
