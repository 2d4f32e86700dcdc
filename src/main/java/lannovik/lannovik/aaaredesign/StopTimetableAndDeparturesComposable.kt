package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.StopTimetableAndDeparturesScreen

/**
 * Navigation entry for a stop's timetable and departures. No route arguments are read here; the
 * screen gets navController and the bottom inset of the scaffold padding (room for the bottom bar).
 */
class StopTimetableAndDeparturesComposable(
    private val navController: NavHostController,
    private val padding: PaddingValues
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        StopTimetableAndDeparturesScreen(
            navController = navController,
            bottomBarPadding = padding.calculateBottomPadding()
        )
    }
}
