/*
 * Adapts the profile settings destination to ProfileScreen, passing the navigation controller and
 * three values decoded from the typed route.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import lannovik.lannovik.aaaredesign.screens.settings.profile.ProfileScreen

internal class ProfileScreenContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // toRoute decodes this entry's arguments into SettingsProfile. Its isEditPassenger,
        // isCompanyProfile and editedId fields go to ProfileScreen under the parameter names
        // shown.
        val profile = navBackStackEntry.toRoute<LannovikScreens.SettingsProfile>()
        ProfileScreen(
            navHostController = navController,
            isEditing = profile.isEditPassenger,
            isCompanyProfile = profile.isCompanyProfile,
            editedId = profile.editedId
        )
    }
}
