/*
 * Lists the kinds of action button a ticket style can request.
 */
package lannovik.lannovik.aaaredesign.models.tickets

enum class TicketActionButtonType {
    VALIDITY,
    PRICE,
    ACTIVATION
}
