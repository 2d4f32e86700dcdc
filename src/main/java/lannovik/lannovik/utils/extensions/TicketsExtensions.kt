/*
 * Turns ticket types into analytics item records, and checks which activation tickets in the
 * tickets repository belong to the configured city. The two activation checks run the same
 * repository lookup and city filter inside runBlocking, so the calling thread waits until the
 * lookup finishes. A missing response or a missing activation list counts the same as an empty
 * one.
 */
package lannovik.lannovik.utils.extensions

import android.content.Context
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.database.repository.TicketsRepository
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.model.ticket.activation.TicketActivation

/**
 * Item id is the SINGLE prefix followed by the type id, and the SINGLE category fills two slots.
 * Price is divided by 100, so 250 becomes 2.5, and a null quantity becomes 1.
 */
fun TicketType.toAnalyticsItem(quantity: Int?): AnalyticsTicketItem {
    return AnalyticsTicketItem(
        "${Analytics.AnalyticsItemIdPrefix.SINGLE.prefix}${this.id}",
        this.name,
        0,
        Analytics.AnalyticsItemCategory.SINGLE.category,
        "",
        Analytics.AnalyticsItemCategory.SINGLE.category,
        this.discountType,
        this.price / 100.0,
        quantity ?: 1
    )
}

fun List<TicketType>.toAnalyticsItems(): List<AnalyticsTicketItem> {
    // Null is passed for each element, so every item gets quantity 1.
    return this.map { it.toAnalyticsItem(null) }
}

fun areAnyToActivation(context: Context): Boolean {
    val ticketsToActivate = runBlocking {
        TicketsRepository.getTicketResponseForCurrentLanguage(context)?.activationTickets
            ?.filter { it.cityId == CityConfig.getInstance(context).cityId }
    }
    // True only when the city-filtered list is neither null nor empty.
    return !ticketsToActivate.isNullOrEmpty()
}

/**
 * Gives (true, ticket) only when exactly one activation ticket matches the city. No match, more
 * than one match, or no response gives (false, null).
 */
fun isOnlyOneTicketTypeToActivate(context: Context): Pair<Boolean, TicketActivation?> {
    val ticketsToActivate = runBlocking {
        TicketsRepository.getTicketResponseForCurrentLanguage(context)?.activationTickets
            ?.filter { it.cityId == CityConfig.getInstance(context).cityId }
    }
    return if (ticketsToActivate.isNullOrEmpty()) {
        Pair(false, null)
    } else {
        if (ticketsToActivate.count() > 1) {
            Pair(false, null)
        } else {
            // Reached only when the count is exactly 1, so index 0 is the single element.
            Pair(true, ticketsToActivate[0])
        }
    }
}
