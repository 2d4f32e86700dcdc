/*
 * Maps a list index to a key by passing the index and its item to key.
 */
package lannovik.lannovik.composables.views

class ReportContentItemsIndexedKey(private val key: (Int, Any?) -> Any, val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
