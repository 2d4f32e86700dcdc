/*
 * Builds the key: passes index and items[index] to key, and an out-of-range index throws.
 */
package lannovik.lannovik.aaaredesign.screens.home

class ActivationItemKeyFunction(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = key.invoke(
        index, items[index]
    )
}
