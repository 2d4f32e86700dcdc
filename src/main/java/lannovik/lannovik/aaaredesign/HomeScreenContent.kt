/*
 * Adapts the home navigation destination to HomeScreen. The bottom padding is passed in as the bar
 * height, and a callback is passed that sets the bottom bar's hide flag while a payment is
 * processed.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.home.HomeScreen

/**
 * Holds the controllers, the padding, the shared-transition scope and the hide flag, all fixed at
 * construction. The animation scope comes in through each invoke call.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class HomeScreenContent(
    private val navController: NavHostController,
    private val mainNavController: NavHostController,
    private val padding: PaddingValues,
    private val sharedTransitionScope: SharedTransitionScope,
    private val hideBottomBarForPaymentProcessing: MutableState<Boolean>
) {

    /**
     * The back stack entry parameter is not read here; only the animated content scope reaches
     * HomeScreen.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, it: NavBackStackEntry) {
        // The callback is remembered with no keys, so HomeScreen gets the same lambda on every
        // recomposition. It writes shouldHide straight into the flag: true hides the bar in
        // AfterLoginBottomBar until false is written.
        HomeScreen(
            navController = navController,
            mainController = mainNavController,
            bottomBarHeight = padding.calculateBottomPadding(),
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedContentScope,
            onPaymentProcessing = remember {
                { shouldHide: Boolean ->
                    hideBottomBarForPaymentProcessing.value = shouldHide
                }
            }
        )
    }
}
