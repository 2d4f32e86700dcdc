/*
 * Ticket validity terms, plus UNEXPECTED for codes that match neither term.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class TicketValidationType {
    SHORT_TERM,
    LONG_TERM,
    UNEXPECTED;
}
