/*
 * Shared no-op callback for any parameter typed () -> Unit.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
