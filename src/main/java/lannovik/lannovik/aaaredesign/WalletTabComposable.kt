package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.wallet.WalletScreen

/**
 * Wallet tab destination. Like the home tab, it passes only the bottom part of the given padding
 * to the screen and ignores the back stack entry.
 */
internal class WalletTabComposable(
    private val navController: NavHostController,
    private val padding: PaddingValues,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        WalletScreen(
            navController = navController,
            accountBadgeHigh = padding.calculateBottomPadding()
        )
    }
}
