/*
 * A function object that accepts an Int and does nothing with it.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

internal object IgnoreIntHandler : (Int) -> Unit {
    override fun invoke(ignored: Int) = Unit
}
