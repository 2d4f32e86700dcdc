/*
 * Decodes the typed purchase route from the back stack entry and forwards its fields, by position,
 * to the ticket purchase screen together with the controller.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseScreen

internal class PurchaseTicketComposable(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // toRoute rebuilds the route object from the entry's stored arguments. It relies on this
        // destination being registered under this route type.
        val arguments = backStackEntry.toRoute<LannovikScreens.PurchaseTicketScreen>()
        // Arguments are positional, so their order must match the screen's parameters. A null
        // cityId stays null through the safe call and is not converted.
        TicketPurchaseScreen(
            navController,
            arguments.uniqueTicketId,
            arguments.cityId?.toInt(),
            arguments.date,
            arguments.id,
            arguments.uhash,
        )
    }
}
