/*
 * Returns null as the key for any item, ignoring the argument.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

object SavedPlacesScreenDefaultKey : (Any?) -> Nothing? {
        override fun invoke(item: Any?): Nothing? = null
}
