/*
 * Remembers one AppState per NavHostController and finds where a navigation graph really starts,
 * stepping through nested graphs.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

@Composable
fun rememberAppState(navController: NavHostController = rememberNavController()) = remember(navController,) {
    AppState(navController)
}

private fun NavBackStackEntry.lifecycleIsResumed() =
    this.lifecycle.currentState == Lifecycle.State.RESUMED

private val NavGraph.startDestination: NavDestination?
    get() = findNode(startDestinationId)

// Descends through nested graphs to the first real destination
internal tailrec fun NavDestination.findStartDestination(): NavDestination {
    // The !! throws if startDestinationId names no node in this graph.
    return if (this is NavGraph) startDestination!!.findStartDestination() else this
}
