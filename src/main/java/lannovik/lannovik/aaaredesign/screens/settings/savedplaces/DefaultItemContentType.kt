/*
 * Maps any item to null, so every item gets no content type.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

object DefaultItemContentType : Function1<Any?, Nothing?> {
    override fun invoke(item : Any?) : Nothing? = null
}
