/*
 * Wraps notification-list navigation as a no-argument callback, building new navigation actions
 * from the stored controller on every invocation.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.LannovikNavigationActions

internal class NavigateToNotificationList(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        LannovikNavigationActions(navController).navigateToNotificationList()
    }
}
