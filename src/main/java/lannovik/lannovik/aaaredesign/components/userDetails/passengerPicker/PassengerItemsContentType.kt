/*
 * Turns a per-passenger content-type function into an index-based one by looking each index up in
 * items.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

class PassengerItemsContentType(
    private val contentType: ((UserProfileEntity) -> Any?),
    private val items: List<UserProfileEntity>,
) : (Int) -> Any? {
    /**
     * An index out of range throws, and a null result is allowed.
     */
    override fun invoke(index: Int): Any? =
        contentType.invoke(
            items[index]
        )
}
