/*
 * Maps codes 1 to 3 onto DAYS, MONTHS and PREDEFINED; null or any other value, such as 0, gives
 * NONE.
 */
@file:JvmName("TicketCalendarViewTypeKt")

package lannovik.lannovik.aaaredesign.constants.enums

fun Int?.ticketCalendarViewType() = when {
    this == 1 -> TicketCalendarViewType.DAYS
    this == 2 -> TicketCalendarViewType.MONTHS
    this == 3 -> TicketCalendarViewType.PREDEFINED
    else -> TicketCalendarViewType.NONE
}
