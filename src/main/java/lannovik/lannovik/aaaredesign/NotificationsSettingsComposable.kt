package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.settings.notifications.NotificationsSettingsScreen

/**
 * Destination content for notification settings. The scope and back stack entry go
 * unused, so the screen reads no route arguments.
 */
internal class NotificationsSettingsComposable(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        NotificationsSettingsScreen(navHostController = navController)
    }
}
