/*
 * Turns a per-passenger key function into an index-based one that returns the key of items[index].
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

class PassengerItemsKey(
    private val key: ((UserProfileEntity) -> Any),
    private val items: List<UserProfileEntity>,
) : (Int) -> Any {
    /**
     * The key cannot be null by its type, and an index out of range throws.
     */
    override fun invoke(index: Int): Any =
        key.invoke(
            items[index]
        )
}
