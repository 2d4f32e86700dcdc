/*
 * Shows the details screen for a bought ticket whose route carries a ticket entity. The class
 * holds the navigation controller, app view model, haze state and shared-transition scope from
 * construction. Its operator invoke takes the AnimatedContentScope and NavBackStackEntry pair that
 * a Navigation Compose destination supplies, so the instance can be called like a composable
 * function. Each call decodes the route and forwards it, with the held objects, to
 * TicketDetailsScreen.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import dev.chrisbanes.haze.HazeState
import lannovik.lannovik.aaaredesign.screens.ticketDetails.TicketDetailsScreen

@OptIn(ExperimentalSharedTransitionApi::class)
class BoughtTicketDetailsComposable (
    private val navController: NavHostController,
    private val appStateManager: LannovikActivityViewModel,
    private val hazeState: HazeState,
    private val sharedTransitionScope: SharedTransitionScope
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // toRoute rebuilds the BoughtTicketDetails route object from the entry's arguments; its
        // ticketEntity and sharedElementKey go straight to the screen.
        val ticketDetailsDestination = backStackEntry.toRoute<LannovikScreens.BoughtTicketDetails>()
        run {
            // Unlike the various-ticket destinations, this Triple is built here and not read from
            // the route.
            val receivedVariousTicketEntity = Triple("", "", "")
            // onClose is remembered keyed on navController, so recompositions pass the same lambda
            // instance until the controller changes; calling it pops this destination off the back
            // stack.
            TicketDetailsScreen(
                navController = navController,
                ticketTypeEntity = ticketDetailsDestination.ticketEntity,
                appStateManager = appStateManager,
                hazeState = hazeState,
                sharedElementKey = ticketDetailsDestination.sharedElementKey,
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = animatedVisibilityScope,
                onClose = remember(navController) { {navController.popBackStack()} },
                variousTicketEntityData = receivedVariousTicketEntity
            )
        }
    }
}
