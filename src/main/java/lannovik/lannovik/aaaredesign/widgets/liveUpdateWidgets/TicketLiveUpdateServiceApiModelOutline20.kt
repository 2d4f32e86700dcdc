/*
 * Holds one function whose body is empty and which returns nothing.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

object TicketLiveUpdateServiceApiModelOutline20 {
    fun noOp() {}
}
