/*
 * Ticket kinds for purchase, with PERIODIC_TICKET coded 0 and SINGLE_TICKET coded 2.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class PurchaseTicketType(val type: Int) {
    PERIODIC_TICKET(0),
    SINGLE_TICKET(2);
}
