/*
 * Maps any item to null, so no item is given a key.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

object DefaultItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item : Any?) : Nothing? = null
}
