/*
 * Turns a per-item contentType function into an index-based lookup over a fixed item list.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

class SavedPlaceEditSheetContentTypeLookup(
            private val contentType: (Any) -> Any?,
            private val items: List<Any>,
        ) : (Int) -> Any? {
            override fun invoke(index: Int): Any? = contentType(items[index])
        }
