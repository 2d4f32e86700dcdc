/*
 * Destination body for city selection during login: invoke disregards its scope and entry, so the
 * screen gets only the constructor's controller and no route arguments.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.userCityConfiguration.selectCity.LoginSelectCityScreen

class AppNavigationLoginSelectCityComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        LoginSelectCityScreen(
            navController = navController
        )
    }
}
