package lannovik.lannovik.aaaredesign.screens.journeyplanner

// Maps a lazy list index to the content type of the item at that index.
class ContentTypeByIndex(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * items must be the list the lazy list counts, so that every index stays in range.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
