package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep.BuyTicketsFirstStepScreen

/**
 * First step of ticket buying. Nothing is read from the back stack entry, so this step starts
 * without route arguments.
 */
internal class BuyTicketsFirstStepComposable(
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        BuyTicketsFirstStepScreen(navController = navController)
    }
}
