package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

/**
 * Reading items[index] throws for an out-of-range index. The result is always null, so every item
 * shares one content type.
 */
fun SavedPlaceItemContentType(items: List<Any>) = { index: Int ->
    items[index]
    null
}
