package lannovik.lannovik.aaaredesign.screens.journeyplanner

// Maps a lazy list index to the key of the item at that index.
class ItemKeyByIndex(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * index must be within items, or an IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
