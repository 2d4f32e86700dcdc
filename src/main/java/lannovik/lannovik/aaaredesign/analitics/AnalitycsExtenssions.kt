/*
 * Turns ticket type entities into analytics ticket items. Whether ticketType equals the
 * single-ticket type picks both the id prefix and the category, and that category string fills two
 * argument slots.
 */
package lannovik.lannovik.aaaredesign.analitics

import lannovik.lannovik.aaaredesign.constants.enums.PurchaseTicketType
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.utils.extensions.AnalyticsTicketItem

fun TicketTypeEntity.toAnalyticsItem(
    quantity : Int?
): AnalyticsTicketItem {
    // Any ticketType other than the single-ticket one, including unknown values, gets the
    // periodical prefix and category.
    val prefix = if (ticketType == PurchaseTicketType.SINGLE_TICKET.type)
        AnalyticsItemIdPrefix.SINGLE
    else
        AnalyticsItemIdPrefix.PERIODICAL

    // Price is divided by 100.0, so 1250 becomes 12.5. A null quantity becomes 1.
    return AnalyticsTicketItem(
        "${prefix.prefix}$ticketId",
        name?.display ?: displayName,
        0,
        if (ticketType == PurchaseTicketType.SINGLE_TICKET.type)
            AnalyticsItemCategory.SINGLE.category
        else
            AnalyticsItemCategory.PERIODICAL.category,
        "",
        if (ticketType == PurchaseTicketType.SINGLE_TICKET.type)
            AnalyticsItemCategory.SINGLE.category
        else
            AnalyticsItemCategory.PERIODICAL.category,
        discount?.display ?: discountDisplay,
        price / 100.0,
        quantity ?: 1
    )
}

fun List<TicketTypeEntity>.toAnalyticsItems(): List<AnalyticsTicketItem> =
    map { it.toAnalyticsItem(quantity = null) }
