/*
 * Shows the details screen for a bought various ticket that is identified by fields in its route
 * rather than by a full entity. The class keeps the same four dependencies as the other
 * ticket-detail destinations. It exposes an operator invoke with the (AnimatedContentScope,
 * NavBackStackEntry) signature of a Navigation Compose destination. invoke decodes the
 * BoughtVariousTicketDetailsById route, packs its id, name and discount into a Triple, converts
 * activatedWith with toListOfIds, and hands all of it to TicketDetailsScreen.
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
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.toListOfIds

@OptIn(ExperimentalSharedTransitionApi::class)
class BoughtVariousTicketDetailsByIdComposable (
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
        val variousTicketDetailsDestination = backStackEntry.toRoute<LannovikScreens.BoughtVariousTicketDetailsById>()
        run {
            // Position matters here: first is the id, second the name and third the discount, each
            // taken unchanged from the decoded route.
            val receivedVariousTicketEntity = Triple(
                first = variousTicketDetailsDestination.variousTicketEntityId,
                second = variousTicketDetailsDestination.variousTicketName,
                third = variousTicketDetailsDestination.variousTicketDiscount
            )
            // onClose is remembered keyed on navController, which keeps one lambda instance across
            // recompositions; calling it pops the back stack to close the screen.
            TicketDetailsScreen(
                variousTicketEntityData = receivedVariousTicketEntity,
                variousTicketActivateWith = variousTicketDetailsDestination.activatedWith.toListOfIds(),
                navController = navController,
                appStateManager = appStateManager,
                hazeState = hazeState,
                sharedElementKey = variousTicketDetailsDestination.sharedElementKey,
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = animatedVisibilityScope,
                onClose = remember(navController) { { navController.popBackStack() } }
            )
        }
    }
}
