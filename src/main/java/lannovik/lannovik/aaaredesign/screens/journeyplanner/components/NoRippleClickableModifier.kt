/*
 * Adds a click handler to a modifier with no visual press indication, and sends taps through the
 * lambda built by NoRippleClickOnClick.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
internal fun Modifier.noRippleClickable(
    onSwapLocations: () -> Unit
): Modifier {
    // Remembered so the same interaction source survives recompositions instead of being recreated
    // each time.
    val interactionSource = remember { MutableInteractionSource() }

    return clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = NoRippleClickOnClick(
            onSwapLocations = onSwapLocations
        )
    )
}
