/*
 * Destination body for the post-login area: invoke ignores its animation scope and back-stack
 * entry and forwards the stored controller, view model and intent to AfterLoginNavigation.
 */
package lannovik.lannovik.aaaredesign

import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class AppNavigationAfterLoginComposable(
    private val navController: NavHostController,
    private val appStateManager: LannovikActivityViewModel,
    private val appIntent: Intent?
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // appIntent stays nullable here, so a null intent is passed on unchanged.
        AfterLoginNavigation(
            mainNavController = navController,
            appStateManager = appStateManager,
            appIntent = appIntent,
        )
    }
}
