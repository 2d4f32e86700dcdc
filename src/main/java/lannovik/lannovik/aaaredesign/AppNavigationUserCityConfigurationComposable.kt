/*
 * Destination body for user city configuration: invoke disregards its scope and back-stack entry
 * and renders UserCityConfigurationScreen with just the navigation controller passed at
 * construction.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.userCityConfiguration.UserCityConfigurationScreen

class AppNavigationUserCityConfigurationComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        UserCityConfigurationScreen(
            navController = navController,
        )
    }
}
