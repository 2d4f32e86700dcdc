package lannovik.lannovik.aaaredesign.screens.journeyplanner

// Default content type of lazy list items: none.
object NullContentType : Function1<Any?, Nothing?> {
    /**
     * Always returns null, so every item falls into one shared content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
