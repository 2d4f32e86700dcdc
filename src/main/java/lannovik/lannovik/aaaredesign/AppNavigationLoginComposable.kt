/*
 * Serves as the login destination body: invoke ignores the animation scope and back-stack entry it
 * receives and renders LoginScreen with the controller and view model given at construction.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.login.LoginScreen

class AppNavigationLoginComposable(
    private val navController: NavHostController,
    private val appStateManager: LannovikActivityViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        LoginScreen(
            navController = navController,
            appStateManager = appStateManager,
        )
    }
}
