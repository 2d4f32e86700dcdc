/*
 * Maps an index to a key by applying the key function to items[index].
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

internal class ItemKeyAt(
    private val key: Function1<Any?, Any>,
    private val items: List<*>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
