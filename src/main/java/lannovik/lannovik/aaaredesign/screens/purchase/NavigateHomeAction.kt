package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.navigation.NavHostController

import lannovik.lannovik.aaaredesign.LannovikNavigationActions

internal class NavigateHomeAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        // Asks for the back stack to be cleared when going home.
        LannovikNavigationActions(navController)
            .navigateToHome(clearBackStack = true)
    }
}
