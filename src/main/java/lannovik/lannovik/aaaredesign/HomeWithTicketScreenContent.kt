/*
 * Adapts the ticket-opening home destination to HomeScreen. It reads the ticket id from the typed
 * route and passes it as extraTicketId, along with the controllers, the padding-based bar height
 * and the transition scopes that the plain home destination also uses.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import lannovik.lannovik.aaaredesign.screens.home.HomeScreen

/**
 * Takes no hide flag in its constructor, so it has no state to forward for payment processing.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class HomeWithTicketScreenContent(
    private val navController: NavHostController,
    private val mainNavController: NavHostController,
    private val padding: PaddingValues,
    private val sharedTransitionScope: SharedTransitionScope
) {
    /**
     * Called for each destination, with that destination's animation scope and back stack entry.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // toRoute decodes this entry's arguments into a HomeScreenWithTicketToOpen instance, so
        // the id comes from the navigation call that opened this destination.
        val ticketToOpenId = navBackStackEntry.toRoute<LannovikScreens.HomeScreenWithTicketToOpen>().ticketToOpenId
        // Unlike HomeScreenContent, no onPaymentProcessing callback is passed, so this path never
        // writes the hide flag.
        HomeScreen(
            extraTicketId = ticketToOpenId,
            navController = navController,
            mainController = mainNavController,
            bottomBarHeight = padding.calculateBottomPadding(),
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedContentScope
        )
    }
}
