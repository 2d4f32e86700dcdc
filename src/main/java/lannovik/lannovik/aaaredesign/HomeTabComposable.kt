/*
 * Renders the home tab destination. It turns the outer scaffold padding into a bottom bar height
 * and gives the home screen two navigation controllers and both animation scopes, so that
 * shared-element transitions can run between screens.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.home.HomeScreen

/**
 * Two distinct controllers are held: navController goes to the screen as navController and
 * mainNavController as mainController.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class HomeTabComposable(
    private val padding: PaddingValues,
    private val navController: NavHostController,
    private val mainNavController: NavHostController,
    private val sharedTransitionScope: SharedTransitionScope,
) {

    @Composable
    operator fun invoke(
        animScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Only the bottom inset is read, and the top and side padding are dropped. The resulting
        // Dp is passed on as the bar height.
        val bottomPadding = padding.calculateBottomPadding()
        // Making sharedTransitionScope the receiver brings its members into scope, and the same
        // scope is also passed explicitly to the screen.
        with(sharedTransitionScope) {
            // forceRefreshTicketsAndWallet is always true on this path.
            HomeScreen(
                navController = navController,
                mainController = mainNavController,
                forceRefreshTicketsAndWallet = true,
                bottomBarHeight = bottomPadding,
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = animScope,
            )
        }
    }
}
