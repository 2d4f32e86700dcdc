/*
 * Maps a list index to a content type that is null for every item, while the lookup still throws
 * for an index outside items.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

class SavedPlaceItemContentType(
    private val items: List<SavedPlaceEntity>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val it = items.get(index)
        return null
    }
}

fun SavedPlaceItemContentType(items: List<Any>) = { index: Int ->
    items[index]
    null
}
