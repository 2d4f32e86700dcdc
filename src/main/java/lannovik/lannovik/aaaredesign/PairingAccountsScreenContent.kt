/*
 * Adapts the pairing accounts navigation destination to PairingAccountsScreenScreen, forwarding
 * only the navigation controller.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.PairingAccountsScreenScreen

internal class PairingAccountsScreenContent(
    private val navController: NavHostController
) {
    /**
     * Neither parameter is read; the screen gets only the controller held from construction.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, it: NavBackStackEntry) {
        PairingAccountsScreenScreen(
            navHostController = navController
        )
    }
}
