/*
 * Opens the ticket purchase screen from a route that carries only the ticket id and the screen it
 * was reached from. Every other purchase parameter keeps the screen's defaults.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseScreen

internal class PurchaseTicketWithCustomBackComposable(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Decoding as this route type rather than the plain purchase route yields sourceScreen,
        // which becomes fromSection.
        val uri = backStackEntry.toRoute<LannovikScreens.PurchaseTicketScreenWithCustomBackScreen>()
        // Named arguments let the parameters that are left out fall back to their defaults.
        TicketPurchaseScreen(
            navController = navController,
            uniqueTicketId = uri.uniqueTicketId,
            fromSection = uri.sourceScreen,
        )
    }
}
