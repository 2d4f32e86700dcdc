package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

// Maps a list index to the key produced for the item at that index.
internal class ItemsIndexedKeyFunction(
    @JvmField val key: (index: Int, item: TicketTypeEntity) -> Any,
    @JvmField val items: List<TicketTypeEntity>,
) : Function1<Int, Any> {
    /**
     * index must lie in 0 until items.size, else items[index] throws; key receives both index and
     * item.
     */
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
