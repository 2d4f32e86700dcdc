/*
 * Creates the blockade info banner composable. The type comes from the blockade manager's current
 * info, or is null when there is none. A click launches showBlockadeInfo in the home scope.
 * Dismissing hands the action to the manager.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.components.views.banners.BlockadeInfoBanner

internal fun HomeScreenBlockadeBanner(
    globalAppState: LannovikActivityViewModel,
    homeCoroutineScope: CoroutineScope
): @Composable () -> Unit = {
    BlockadeInfoBanner(
        type = globalAppState.appBlockadeManager.getBlockadeInfo()?.blockadeType,
        onClicked = {
            homeCoroutineScope.launch {
                // Running inside the home scope lets this suspend, and cancelling that scope
                // cancels it.
                showBlockadeInfo(
                    globalAppState = globalAppState,
                )
            }
        },
        onDismissClicked = {
            globalAppState.appBlockadeManager.dismissBlockadeInfoBanner()
        }
    )
}
