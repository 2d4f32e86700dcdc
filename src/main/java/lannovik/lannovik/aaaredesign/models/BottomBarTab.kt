/*
 * Fixes three bottom-bar tabs as enum constants. Each constant bundles a title string resource,
 * active and inactive drawable ids, and a navigation route. The route is typed Any, so a consumer
 * must check the route's type before using it.
 */
package lannovik.lannovik.aaaredesign.models

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikScreens

enum class BottomBarTab(
    val title: Int,
    val icon: Int,
    val inactiveIcon: Int,
    val route: Any,
) {
    TICKETS(
        title = R.string.login_subTitle,
        icon = R.drawable.ic_home_active,
        inactiveIcon = R.drawable.ic_home_inactive,
        route = LannovikScreens.HomeScreen(),
    ),
    DEPARTURES(
        title = R.string.login_subTitle,
        icon = R.drawable.ic_departures_active,
        inactiveIcon = R.drawable.ic_departures_inactive,
        route = LannovikScreens.DeparturesScreen,
    ),
    MORE(
        title = R.string.login_headerTitle,
        icon = R.drawable.ic_more_settings_active,
        inactiveIcon = R.drawable.ic_more_settings_inactive,
        route = LannovikScreens.SettingsScreen,
    )
}
