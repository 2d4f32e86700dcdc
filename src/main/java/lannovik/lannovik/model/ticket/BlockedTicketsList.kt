/*
 * Pairs an optional id with a list of strings for blocked tickets.
 */
package lannovik.lannovik.model.ticket

data class BlockedTicketsList(
    var id: Int? = 0,
    var blockedTicketsList: List<String> = mutableListOf(),
)
