/* Stand-in for Haze (dev.chrisbanes.haze; no registry serves its Android artifact, only the desktop one): the state
 * that sources and effects share. Nothing is captured here, so only blurEnabled is kept. */
package dev.chrisbanes.haze

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class HazeState(blurEnabled: Boolean = true) {
    var blurEnabled: Boolean by mutableStateOf(blurEnabled)
}

@Composable
fun rememberHazeState(blurEnabled: Boolean = true): HazeState = remember { HazeState(blurEnabled) }

@RequiresOptIn(message = "Experimental Haze API", level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalHazeApi
