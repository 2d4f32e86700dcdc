/*
 * Defines fixed lists of bottom navigation entries that differ only in which tabs they include; a
 * list keeps its tab order by position. Because @file:JvmName sets the class name to
 * BottomNavItemKt, Java callers reach these lists as static getters on that class. Each list is
 * built once when the file class loads and constructs its own BottomNavItem instances. Since icon,
 * inactiveIcon and screenRoute are var, changing an item in one list persists for the process.
 * That change does not touch the same tab in another list.
 */
@file:JvmName("BottomNavItemKt")

package lannovik.lannovik.aaaredesign.models

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikScreens

/**
 * Holds three tabs: tickets, departures through DeparturesScreen, and settings. Each item's type
 * argument is inferred from its route, which is why the element type is BottomNavItem<*>.
 */
val bottomBarItems: List<BottomNavItem<*>> = listOf(
    BottomNavItem(
        title = R.string.bottomBarTickets,
        icon = R.drawable.ic_home_active,
        inactiveIcon = R.drawable.ic_home_inactive,
        screenRoute = LannovikScreens.HomeScreen()
    ),
    BottomNavItem(
        title = R.string.bottomBarDepartures,
        icon = R.drawable.ic_departures_active,
        inactiveIcon = R.drawable.ic_departures_inactive,
        screenRoute = LannovikScreens.DeparturesScreen
    ),
    BottomNavItem(
        title = R.string.bottomBarSettings,
        icon = R.drawable.ic_app_settings_active,
        inactiveIcon = R.drawable.ic_app_settings_inactive,
        screenRoute = LannovikScreens.SettingsScreen
    )
)

/**
 * Same as bottomBarItems without the departures entry, which leaves two tabs, tickets and
 * settings.
 */
val bottomBarItemsWithoutDepartures: List<BottomNavItem<*>> = listOf(
    BottomNavItem(
        title = R.string.bottomBarTickets,
        icon = R.drawable.ic_home_active,
        inactiveIcon = R.drawable.ic_home_inactive,
        screenRoute = LannovikScreens.HomeScreen()
    ),
    BottomNavItem(
        title = R.string.bottomBarSettings,
        icon = R.drawable.ic_app_settings_active,
        inactiveIcon = R.drawable.ic_app_settings_inactive,
        screenRoute = LannovikScreens.SettingsScreen
    )
)

/**
 * Holds five tabs, two of them flagged isBetaTab. The two departures entries share the same title
 * and icons and differ only in route and beta flag. Code that tells them apart must look at
 * screenRoute or isBetaTab.
 */
val bottomBarItemsAllTabs: List<BottomNavItem<*>> = listOf(
    BottomNavItem(
        title = R.string.bottomBarTickets,
        icon = R.drawable.ic_home_active,
        inactiveIcon = R.drawable.ic_home_inactive,
        screenRoute = LannovikScreens.HomeScreen()
    ),
    BottomNavItem(
        title = R.string.bottomBarJourneyPlanner,
        icon = R.drawable.ic_journey_planner_active,
        inactiveIcon = R.drawable.ic_journey_planner_inactive,
        screenRoute = LannovikScreens.JourneyPlanner,
        isBetaTab = true,
    ),
    BottomNavItem(
        title = R.string.bottomBarDepartures,
        icon = R.drawable.ic_departures_active,
        inactiveIcon = R.drawable.ic_departures_inactive,
        screenRoute = LannovikScreens.StopsTimetableAndDeparturesScreen,
        isBetaTab = true
    ),
    BottomNavItem(
        title = R.string.bottomBarDepartures,
        icon = R.drawable.ic_departures_active,
        inactiveIcon = R.drawable.ic_departures_inactive,
        screenRoute = LannovikScreens.DeparturesScreen
    ),
    BottomNavItem(
        title = R.string.bottomBarSettings,
        icon = R.drawable.ic_app_settings_active,
        inactiveIcon = R.drawable.ic_app_settings_inactive,
        screenRoute = LannovikScreens.SettingsScreen
    )
)

/**
 * Same as bottomBarItemsAllTabs minus the DeparturesScreen entry, leaving only the beta departures
 * route.
 */
val bottomBarItemsLodzProd: List<BottomNavItem<*>> = listOf(
    BottomNavItem(
        title = R.string.bottomBarTickets,
        icon = R.drawable.ic_home_active,
        inactiveIcon = R.drawable.ic_home_inactive,
        screenRoute = LannovikScreens.HomeScreen()
    ),
    BottomNavItem(
        title = R.string.bottomBarJourneyPlanner,
        icon = R.drawable.ic_journey_planner_active,
        inactiveIcon = R.drawable.ic_journey_planner_inactive,
        screenRoute = LannovikScreens.JourneyPlanner,
        isBetaTab = true,
    ),
    BottomNavItem(
        title = R.string.bottomBarDepartures,
        icon = R.drawable.ic_departures_active,
        inactiveIcon = R.drawable.ic_departures_inactive,
        screenRoute = LannovikScreens.StopsTimetableAndDeparturesScreen,
        isBetaTab = true
    ),
    BottomNavItem(
        title = R.string.bottomBarSettings,
        icon = R.drawable.ic_app_settings_active,
        inactiveIcon = R.drawable.ic_app_settings_inactive,
        screenRoute = LannovikScreens.SettingsScreen
    )
)
