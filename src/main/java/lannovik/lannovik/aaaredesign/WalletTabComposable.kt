/*
 * Shows the wallet tab destination. It passes the controller and the bottom inset of the outer
 * padding to the wallet screen.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.wallet.WalletScreen

internal class WalletTabComposable(
    private val navController: NavHostController,
    private val padding: PaddingValues,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Only the bottom padding reaches the screen, as accountBadgeHigh. The scope and entry are
        // not read, so no route arguments apply.
        WalletScreen(
            navController = navController,
            accountBadgeHigh = padding.calculateBottomPadding()
        )
    }
}
