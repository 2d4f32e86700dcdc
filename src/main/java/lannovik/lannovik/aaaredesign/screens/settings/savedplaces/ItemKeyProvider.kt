/*
 * Turns a key function over place types into one over list indices: invoke looks up items[index]
 * and passes it to key.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType

class ItemKeyProvider(
    private val key: (SavedPlaceType) -> Any,
    private val items: List<SavedPlaceType>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
