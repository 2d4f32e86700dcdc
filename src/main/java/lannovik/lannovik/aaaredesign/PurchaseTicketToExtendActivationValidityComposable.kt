/*
 * Opens the ticket purchase screen to extend an activation's validity. Its inputs come from the
 * decoded PurchaseTicketToExtendActivationValidity route: the unique ticket id, the minimum
 * purchase count, and ticket ids that arrive joined by commas.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseScreen

class PurchaseTicketToExtendActivationValidityComposable (
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val purchaseTicketToExtendActivationValidityDestination = backStackEntry.toRoute<LannovikScreens.PurchaseTicketToExtendActivationValidity>()

            // ticketsIds is split on commas with no trimming: "12,34" gives ["12", "34"], "12, 34"
            // gives ["12", " 34"], and an empty string gives a one-element list holding an empty
            // string.
            TicketPurchaseScreen(
                navController = navController,
                uniqueTicketId = purchaseTicketToExtendActivationValidityDestination.uniqueTicketId,
                minimumTicketPurchaseCount = purchaseTicketToExtendActivationValidityDestination.minimumTicketPurchaseCount,
                ticketsIdsForComplexTicketCheckForMoreThanOne = purchaseTicketToExtendActivationValidityDestination.ticketsIds.split(","),
            )
    }
}
