/*
 * Index-to-key adapter: it looks up the item at the index, then applies the key lambda.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

class PassengerItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
