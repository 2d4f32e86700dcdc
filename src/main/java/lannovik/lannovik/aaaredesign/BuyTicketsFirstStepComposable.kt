/*
 * Supplies the destination content for the first ticket-buying step, and hands the screen only the
 * controller this class holds.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep.BuyTicketsFirstStepScreen

internal class BuyTicketsFirstStepComposable(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The animation scope and back stack entry are ignored here, so this step reads nothing
        // from its route.
        BuyTicketsFirstStepScreen(navController = navController)
    }
}
