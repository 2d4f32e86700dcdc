/*
 * Shows the details screen for a bought various ticket whose whole entity travels in the route as
 * a JSON string. invoke decodes the BoughtVariousTicketDetailsWithTicketEntity route and parses
 * that string with Gson into a VariousTicketEntity, using VariousTicketEntityTypeToken. The result
 * goes to TicketDetailsScreen both whole and as an id/name Triple. The constructor dependencies
 * and the invoke signature match the other ticket-detail destinations, so navigation can call the
 * instance like a composable.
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
import com.google.gson.Gson
import dev.chrisbanes.haze.HazeState
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.screens.ticketDetails.TicketDetailsScreen

@OptIn(ExperimentalSharedTransitionApi::class)
class BoughtVariousTicketDetailsWithTicketEntityComposable(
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
        val variousTicketDetailsDestination = backStackEntry.toRoute<LannovikScreens.BoughtVariousTicketDetailsWithTicketEntity>()
        run {
            // The token supplies the reflected Type for VariousTicketEntity that Gson's
            // fromJson(String, Type) overload needs.
            val variousTicketEntityTypeToken = VariousTicketEntityTypeToken().type
            // Parsing is not remembered, so it runs again on every recomposition; malformed JSON
            // makes Gson throw here, during composition.
            val receivedVariousTicketEntity = Gson().fromJson<VariousTicketEntity>(
                variousTicketDetailsDestination.variousTicketEntity,
                variousTicketEntityTypeToken
            )
            // The decoded entity is passed twice: whole as hardCodedTicketData, and as the
            // id/name Triple.
            TicketDetailsScreen(
                variousTicketEntityData = receivedVariousTicketEntity.run {
                    // Because this is inside run on the decoded entity, id and displayTicketName
                    // are that entity's properties.
                    Triple(
                        first = id,
                        second = displayTicketName,
                        third = displayTicketName
                    )
                },
                navController = navController,
                appStateManager = appStateManager,
                hardCodedTicketData = receivedVariousTicketEntity,
                hazeState = hazeState,
                sharedElementKey = "",
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = animatedVisibilityScope,
                onClose = remember(navController) { { navController.popBackStack() } }
            )
        }
    }
}
