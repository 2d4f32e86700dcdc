/*
 * Maps a ticket type to an int: PeriodicalTicket is 1, while OneTimeTicket and null are 0.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

fun VariousTicketType?.toTicketTypeIntValue(): Int {
    return when (this) {
        VariousTicketType.PeriodicalTicket -> 1
        else -> 0
    }
}
