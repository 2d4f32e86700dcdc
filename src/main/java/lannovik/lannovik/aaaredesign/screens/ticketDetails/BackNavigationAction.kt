/*
 * Runs back navigation for the ticket details screen, and does nothing while a shared-element
 * transition is active.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.LannovikNavigationActions

@OptIn(ExperimentalSharedTransitionApi::class)
class BackNavigationAction(
    private val sharedTransitionScope: SharedTransitionScope,
    private val navController: NavHostController,
) {
    operator fun invoke() {
        if(with(sharedTransitionScope){ isTransitionActive }.not()){
            // With no entry below this one there is nothing to pop back to, so the home route is
            // opened instead.
            if ( navController.previousBackStackEntry == null) {
                LannovikNavigationActions(navController).navigateToHome()
            } else {
                navController.popBackStack()
            }
        }
    }
}
