/*
 * Shows the take-and-drive screen, giving it the navigation controller and the bottom inset of the
 * padding values fixed at construction.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.takeAndDrive.TakeAndDriveScreenScreen

class TakeAndDriveComposable (
    private val navController: NavHostController,
    private val padding: PaddingValues
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // calculateBottomPadding returns only the bottom edge as a Dp; the top, start and end of
        // padding are not passed on.
        TakeAndDriveScreenScreen(
            navController = navController,
            bottomPadding = padding.calculateBottomPadding()
        )
    }
}
