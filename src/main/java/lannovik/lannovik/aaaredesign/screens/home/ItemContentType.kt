/*
 * Content type for lazy items: reads items[index], which throws when out of range, and returns
 * null.
 */
package lannovik.lannovik.aaaredesign.screens.home

class ItemContentType(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
