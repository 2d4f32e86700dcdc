/*
 * Shows the journey planner screen with the navigation controller held from construction. invoke
 * has the (AnimatedContentScope, NavBackStackEntry) signature of a Navigation Compose destination,
 * but the screen receives only navController.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.journeyplanner.JourneyPlannerScreen

class JourneyPlannerComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
            JourneyPlannerScreen(navController = navController)
    }
}
