/*
 * Holds a composable that draws a black close icon, kept as a field of a singleton object, so one
 * lambda instance is created once and shared by every caller.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object `ComposableSingletons$CompactTicketButtonsKt` {
    // Close icon used by the compact ticket buttons
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Zamknij",
            tint = Color.Black
        )
    }
}
