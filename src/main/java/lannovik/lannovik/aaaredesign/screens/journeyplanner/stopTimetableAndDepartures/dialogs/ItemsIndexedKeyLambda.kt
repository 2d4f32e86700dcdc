package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs

/**
 * Key function for [LazyListScope.itemsIndexed]: passes the index and the item
 * at that index to [key].
 */
class ItemsIndexedKeyLambda(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * An index outside items throws, so items must be the displayed list.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
