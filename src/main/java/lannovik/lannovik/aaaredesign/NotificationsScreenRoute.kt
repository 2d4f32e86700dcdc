/*
 * Navigation destination for the notifications list. It ignores both the animation scope and the
 * back stack entry it receives. It hands the shared view model and nav controller straight to the
 * list screen.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.notifications.NotificationsListScreen

internal class NotificationsScreenRoute(
    private val appStateManager: LannovikActivityViewModel,
    private val navController: NavHostController,
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        NotificationsListScreen(appStateManager, navController)
    }
}
