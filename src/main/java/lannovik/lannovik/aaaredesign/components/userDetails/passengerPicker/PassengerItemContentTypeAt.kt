/*
 * Turns a per-item content-type lambda into an index lookup over a fixed item list.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

class PassengerItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
