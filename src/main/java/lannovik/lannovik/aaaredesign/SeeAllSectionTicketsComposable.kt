/*
 * Shows all tickets of one section. It reads the section's title, its id and a skip flag from the
 * typed route, then passes them to the list screen along with the controller.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets.SeeAllSectionTicketsScreen

internal class SeeAllSectionTicketsComposable(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The route object is rebuilt from the entry's arguments each time this function runs, so
        // its values follow the entry and not any cached state.
        val seeAllSectionTicketsScreenArguments =
            navBackStackEntry.toRoute<LannovikScreens.SeeAllSectionTicketScreen>()

        // isSkipSectionView is forwarded unchanged, and what it controls is decided inside the
        // screen.
        SeeAllSectionTicketsScreen(
            navController = navController,
            titleRes = seeAllSectionTicketsScreenArguments.sectionTitle,
            sectionId = seeAllSectionTicketsScreenArguments.sectionId,
            isSkipSectionView = seeAllSectionTicketsScreenArguments.isSkipSectionView,
        )
    }
}
