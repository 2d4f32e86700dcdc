/*
 * Returns null for any value, so every item gets a null key.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

private object NullItemKey : Function1<Any?, Void?> {
    override fun invoke(value: Any?): Void? = null
}
