/*
 * Navigates to the home destination, wrapping the given controller in a new
 * LannovikNavigationActions on each call.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.navigation.NavHostController

import lannovik.lannovik.aaaredesign.LannovikNavigationActions

internal class NavigateHomeAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        // Going home clears the back stack.
        LannovikNavigationActions(navController)
            .navigateToHome()
    }
}
