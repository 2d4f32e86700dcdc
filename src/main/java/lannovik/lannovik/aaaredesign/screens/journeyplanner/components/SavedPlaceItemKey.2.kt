package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

/**
 * Maps an index to the caller's key(index, item), so keys must stay unique across the list.
 */
fun SavedPlaceItemKey(items: List<Any>, key: (Int, Any) -> Any) = { index: Int ->
    key(index, items[index])
}
