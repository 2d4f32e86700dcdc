package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.settings.companies.CompaniesScreen

/**
 * Destination content for companies settings. The scope and back stack entry go
 * unused, so the screen reads no route arguments.
 */
internal class CompaniesSettingsComposable(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        CompaniesScreen(navHostController = navController)
    }
}
