package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets.SeeAllSectionTicketsScreen

internal class SeeAllSectionTicketsComposable(
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // The entry must belong to a SeeAllSectionTicketScreen destination, because its arguments
        // are read back as that route class.
        val seeAllSectionTicketsScreenArguments =
            navBackStackEntry.toRoute<LannovikScreens.SeeAllSectionTicketScreen>()

        // The title, id and skip flag are forwarded from the route unchanged.
        SeeAllSectionTicketsScreen(
            navController = navController,
            titleRes = seeAllSectionTicketsScreenArguments.sectionTitle,
            sectionId = seeAllSectionTicketsScreenArguments.sectionId,
            isSkipSectionView = seeAllSectionTicketsScreenArguments.isSkipSectionView,
        )
    }
}
