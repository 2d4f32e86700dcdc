/*
 * Keeps navigation state for the app around one NavHostController. Composable getters read the
 * current back stack entry to decide whether the bottom bar is shown, so the UI recomposes when
 * the destination changes. Tab navigation pops back to the graph's innermost start destination,
 * saving and restoring each tab's stack.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import lannovik.lannovik.aaaredesign.models.BottomBarTab
import lannovik.lannovik.aaaredesign.models.BottomNavItem
import lannovik.lannovik.aaaredesign.models.bottomBarItems

class AppState(
    val navController: NavHostController
) {
    val bottomBarTabs = BottomBarTab.entries.toTypedArray()
    /**
     * Tab routes are matched by their qualified class names, the form the destination route
     * strings take here.
     */
    private val bottomBarRoutes = bottomBarTabs.map { it.route::class.qualifiedName }
    private val _bottomNavItems = MutableStateFlow<List<Any>>(emptyList())

    val bottomNavItems: StateFlow<List<Any>> = _bottomNavItems

    val shouldShowBottomBar: Boolean
        @Composable
        get() {
            println("ZBN is ${navController.currentBackStackEntryAsState().value?.destination?.route}")
            // Home screens always show the bottom bar, whatever their arguments
            val isDrawerScreen = navController.currentBackStackEntryAsState().value?.destination?.route == LannovikScreens.HomeScreenWithRefreshTicketsAndWallet::class.qualifiedName 
                    || navController.currentBackStackEntryAsState().value?.destination?.route?.lowercase()?.contains(
                        "homescreen".lowercase()
                    )==true

            // Arguments after "?" are dropped first, so a route like "pkg.Tab?id=3" matches
            // "pkg.Tab".
            return isDrawerScreen || navController.currentBackStackEntryAsState().value?.destination?.route?.substringBefore("?") in bottomBarRoutes
        }

    val cityBottomBarItems : List<BottomNavItem<*>>
        @Composable
        get () {
            return bottomBarItems
        }


    fun upPress() {
        navController.navigateUp()
    }

    val currentRoute : String?
        get() = navController.currentDestination?.route

    fun navigateToBottomBarRoute(route: Any) {
        if (route != currentRoute) {
            navController.navigate(route) {
                launchSingleTop = true
                restoreState = true
                // Popping to the start destination with saveState, together with restoreState and
                // launchSingleTop, keeps a single copy of each tab and brings back its earlier
                // stack.
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
            }
        }
    }

}
