/*
 * Exposes wallet navigation as a no-argument callback; each invocation builds fresh navigation
 * actions around the held controller.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.LannovikNavigationActions

internal class NavigateToWallet(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        LannovikNavigationActions(navController).navigateToWallet()
    }
}
