package lannovik.lannovik.composables.views

class ReportContentItemsIndexedType(val items: List<*>) : Function1<Int, Any?> {
    // Items have no content type; the item is still looked up by index
    override fun invoke(index: Int): Any? {
        // An index outside items throws here instead of returning null.
        items[index]
        return null
    }
}
