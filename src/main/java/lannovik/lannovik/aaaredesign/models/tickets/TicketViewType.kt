/*
 * Enumerates the ticket states a style can describe, from purchasable through bought to activated.
 */
package lannovik.lannovik.aaaredesign.models.tickets

enum class TicketViewType {
    TO_BUY,
    TO_ACTIVATE,
    BOUGHT,
    BOUGHT_TO_ACTIVATE,
    BOUGHT_TO_ACTIVATE_ACTIVATED
}
