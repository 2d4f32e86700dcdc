/*
 * Navigation destination for the settings screen, with no arguments read from the back stack
 * entry. It passes the shared view model and nav controller through. Only the bottom part of the
 * scaffold padding is forwarded, as the navigation bar padding.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.settings.SettingsScreen

internal class SettingsScreenRoute(
    private val appStateManager: LannovikActivityViewModel,
    private val navController: NavHostController,
    private val padding: PaddingValues
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Top and side insets of the padding are dropped here, so the settings screen handles only
        // the bottom spacing.
        SettingsScreen(
            appStateManager = appStateManager,
            navController = navController,
            navBarPadding = padding.calculateBottomPadding()
        )
    }
}
