package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

// Content type is always null; the item is still looked up for the given index.
internal class ItemsIndexedContentTypeFunction(
    private val items: List<TicketTypeEntity>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Result is discarded, but an index outside the list still throws here.
        items[index]
        return null
    }
}
