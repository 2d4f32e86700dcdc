package lannovik.lannovik.aaaredesign.screens.home

import androidx.navigation.NavHostController

import lannovik.lannovik.aaaredesign.LannovikNavigationActions

private class NavigateToWalletAction(
    private val navController: NavHostController
) : Function0<Unit> {
    /**
     * Creates a new LannovikNavigationActions around the given controller on every call.
     */
    override fun invoke() {
        LannovikNavigationActions(navController = navController).navigateToWallet()
    }
}
