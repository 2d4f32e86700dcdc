package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseScreen

internal class PurchaseTicketComposable(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Arguments are passed by position, so their order must match TicketPurchaseScreen's
        // parameters. cityId stays null when absent and is otherwise converted to Int.
        val arguments = backStackEntry.toRoute<LannovikScreens.PurchaseTicketScreen>()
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
