/*
 * Draws a translucent, blurred bottom navigation bar with one tab per entry of cityBottomBarItems,
 * in list order. It highlights the tab that matches the current destination on the NavController's
 * back stack. Each tab click navigates to that tab's route, popping back to the graph's start
 * destination and saving state, so switching tabs keeps a single copy of each tab and restores its
 * earlier state. Icons swap between active and inactive drawables by selection, and beta tabs get
 * a small badge.
 */
package lannovik.lannovik.aaaredesign.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikScreens
import lannovik.lannovik.aaaredesign.components.text.AutoResizeText
import lannovik.lannovik.aaaredesign.components.text.FontSizeRange
import lannovik.lannovik.aaaredesign.models.BottomNavItem
import lannovik.lannovik.aaaredesign.models.bottomBarItems

/**
 * hazeState is read by hazeEffect, which blurs whatever the same HazeState marks as its source, so
 * the bar shows the screen content behind it.
 */
@Composable
fun LannovikBottomBar(
    hazeState: HazeState,
    navController: NavController,
    cityBottomBarItems: List<BottomNavItem<*>>,
) {
    val bottomBarItems = bottomBarItems
    // containerColor is transparent so only the haze tint and blur form the bar's background.
    NavigationBar(
        modifier = Modifier.hazeEffect(
            state = hazeState,
            style = HazeStyle(
                tint = HazeTint(LannovikTheme.colors.brDivider.copy(.1f)),
                blurRadius = 12.dp,
                noiseFactor = .04f,
            ),
        ) {
            // Blur is switched on explicitly inside the effect block, on top of the style passed
            // above.
            blurEnabled = true
        },
        containerColor = Color.Transparent,
    ) {
        // Reading the back stack through State recomposes the bar after every navigation, so
        // selection follows the current screen.
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination

        // hierarchy includes parent graphs, so a tab whose route is a nested graph stays selected
        // on any screen inside it. For example, with the HomeScreen tab and a current destination
        // of HomeScreenWithRefreshTicketsAndWallet, the first check fails and the qualified-name
        // branch marks the tab selected.
        cityBottomBarItems.forEach { item ->
            // The home tab also counts as selected while the refreshing home variant is shown
            val isSelected = currentDestination?.hierarchy
                ?.any { it.hasRoute(item.screenRoute::class) } == true ||
                (item.screenRoute::class.qualifiedName == LannovikScreens.HomeScreen::class.qualifiedName &&
                        currentDestination?.hierarchy
                            ?.any { it.hasRoute(LannovikScreens.HomeScreenWithRefreshTicketsAndWallet::class) } == true)

            // The indicator is transparent, so selection shows only through the accent color and
            // the icon swap, while unselected tabs use the default foreground at 60% alpha.
            val colors = NavigationBarItemDefaults.colors(
                selectedIconColor = LannovikTheme.colors.bgAccentTertiary,
                selectedTextColor = LannovikTheme.colors.bgAccentTertiary,
                indicatorColor = Color.Transparent,
                unselectedIconColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.60f),
                unselectedTextColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.60f),
            )

            NavigationBarItem(
                selected = isSelected,
                onClick = {
                    navController.navigate(item.screenRoute) {
                        // Popping to the start destination keeps the back stack short. Tapping
                        // tabs A, then B, then C leaves only the start destination and C.
                        popUpTo(navController.graph.findStartDestination().id) {
                            // Saves the state of the screens popped off, so a later restoreState
                            // can bring them back.
                            saveState = true
                        }
                        // Tapping the tab already shown does not push a second copy of its screen.
                        launchSingleTop = true
                        // Restores the state saved for the target tab when it was last popped.
                        restoreState = true
                    }
                },
                icon = {
                    Box(contentAlignment = Alignment.TopEnd) {
                        // contentDescription is null because the label below already gives the
                        // tab's text.
                        Icon(
                            painter = painterResource(if (isSelected) item.icon else item.inactiveIcon),
                            contentDescription = null,
                            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                        )
                        
                        // The Box aligns to TopEnd, so the badge sits over the icon's top-right
                        // corner.
                        if (item.isBetaTab) {
                            // The badge uses a 7 sp bold white text on the accent background, with
                            // 4 dp rounded corners.
                            Text(
                                text = stringResource(R.string.bottomBarBetaBadge),
                                modifier = Modifier
                                    .background(
                                        color = LannovikTheme.colors.bgAccent,
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                    .padding(horizontal = 3.dp, vertical = 1.dp),
                                color = Color.White,
                                fontSize = 7.sp,
                                fontWeight = FontWeight.Bold,
                                style = textMedium,
                            )
                        }
                    }
                },
                modifier = Modifier
                    .background(Color.Transparent)
                    .navigationBarsPadding(),
                label = {
                    AutoResizeText(
                        text = stringResource(item.title),
                        fontSizeRange = FontSizeRange(4.sp, 12.sp),
                        modifier = Modifier,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = textMedium,
                    )
                },
                alwaysShowLabel = true,
                colors = colors
            )
        }
    }
}
