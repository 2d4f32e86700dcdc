/*
 * Turns a key function of index and item into a function of index alone, fetching the item from
 * items first; an out-of-range index throws.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

class SavedPlaceItemKey(
    private val key: (Int, SavedPlaceEntity) -> Any,
    private val items: List<SavedPlaceEntity>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(index, items.get(index))
}

fun SavedPlaceItemKey(items: List<Any>, key: (Int, Any) -> Any) = { index: Int ->
    key(index, items[index])
}
