/*
 * Index-based key lookup that returns key applied to the item at that position in items.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

class SavedPlaceEditSheetKeyLookup(
            private val key: (Any) -> Any,
            private val items: List<Any>,
        ) : (Int) -> Any {
            override fun invoke(index: Int): Any = key(items[index])
        }
