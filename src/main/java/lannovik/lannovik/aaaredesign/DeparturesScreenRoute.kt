/*
 * Navigation destination for the departures screen. It decodes a DeparturesScreenWithStopId route
 * from the back stack entry and opens the take-and-drive screen at that stop. Only the bottom
 * inset of the scaffold padding is passed on, and the animation scope it receives goes unused.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import lannovik.lannovik.aaaredesign.screens.takeAndDrive.TakeAndDriveScreenScreen

internal class DeparturesScreenRoute(
    private val navController: NavHostController,
    private val padding: PaddingValues
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // toRoute rebuilds the typed route from the entry's arguments, and the screen receives its
        // stopId as the initial stop.
        val id = navBackStackEntry.toRoute<LannovikScreens.DeparturesScreenWithStopId>()

        TakeAndDriveScreenScreen(
            navController = navController,
            bottomPadding = padding.calculateBottomPadding(),
            initialStopId = id.stopId,
        )
    }
}
