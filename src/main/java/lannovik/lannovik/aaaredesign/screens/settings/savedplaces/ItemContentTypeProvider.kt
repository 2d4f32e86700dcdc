/*
 * Turns a content-type function over place types into one over list indices, so callers that only
 * know a position can still get a content type.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType

class ItemContentTypeProvider(
    private val contentType: (SavedPlaceType) -> Any?,
    private val items: List<SavedPlaceType>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws from the list lookup.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
