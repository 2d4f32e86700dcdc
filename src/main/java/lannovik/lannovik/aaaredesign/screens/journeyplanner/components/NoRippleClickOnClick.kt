/*
 * Wraps a callback in a new lambda that simply invokes it.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

internal fun NoRippleClickOnClick(onSwapLocations: () -> Unit) =
    {
        onSwapLocations()
    }
