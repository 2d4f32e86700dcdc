package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.settings.notifications.NotificationsSettingsScreen

/**
 * Destination content for notification settings. The scope, back stack entry, composer and change
 * flags go unused, so the screen reads no route arguments.
 */
internal class NotificationsSettingsComposable(
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        NotificationsSettingsScreen(navController = navController)
    }
}
