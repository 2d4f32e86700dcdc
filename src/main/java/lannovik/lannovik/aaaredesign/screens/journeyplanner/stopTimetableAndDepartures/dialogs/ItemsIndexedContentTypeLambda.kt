package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs

/**
 * Content-type function for [LazyListScope.itemsIndexed]. Mirrors [ItemsIndexedKeyLambda].
 */
class ItemsIndexedContentTypeLambda(
    private val items: List<Any>,
) : (Int) -> Any? {
    // Looks up the item at the index, but every row gets no content type.
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here, as in ItemsIndexedKeyLambda.
        items[index]
        return null
    }
}
