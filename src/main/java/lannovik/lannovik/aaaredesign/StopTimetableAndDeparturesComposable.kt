/*
 * Shows the stop timetable and departures screen with only the navigation controller given at
 * construction. invoke matches the Navigation Compose destination signature, and the screen takes
 * nothing from the back stack entry.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.StopTimetableAndDeparturesScreen

class StopTimetableAndDeparturesComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        StopTimetableAndDeparturesScreen(
            navController = navController
        )
    }
}
