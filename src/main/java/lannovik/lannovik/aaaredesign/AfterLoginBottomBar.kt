/*
 * Shows the bottom navigation bar after login by wrapping LannovikBottomBar in a visibility check,
 * passing it the blur state, the controller and the current item list.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import dev.chrisbanes.haze.HazeState
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.models.BottomNavItem
import lannovik.lannovik.aaaredesign.ui.LannovikBottomBar

internal class AfterLoginBottomBar(
    private val appState: AppState,
    private val hazeState: HazeState,
    private val navController: NavHostController,
    private val hideBottomBarForPaymentProcessing: MutableState<Boolean>,
    private val bottomBarItems: State<List<BottomNavItem<*>>>
) {
    @Composable
    operator fun invoke() {
        // Both conditions must hold, and reading both State values here subscribes this composable
        // to them. HomeScreenContent writes a flag of this name through onPaymentProcessing, so
        // setting it to true removes the bar.
        if (appState.shouldShowBottomBar && !hideBottomBarForPaymentProcessing.value) {
            LannovikBottomBar(
                hazeState = hazeState,
                navController = navController,
                cityBottomBarItems = bottomBarItems.value
            )
        }
    }
}
