/*
 * Returns the first TicketsSectionType whose type equals this Int, or null if none does.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

import lannovik.lannovik.aaaredesign.constants.enums.TicketsSectionType

fun Int.toTicketsSectionType(): TicketsSectionType? {
    return TicketsSectionType.entries.firstOrNull { it.type == this }
}
