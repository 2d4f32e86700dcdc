/*
 * Shows a bottom sheet listing the lines that serve one stop, with an optional collapsible map of
 * the stop above a header that shows how many routes there are. A tapped route is reported through
 * onRouteSelected, and closing the sheet is reported through onDismiss. The only local state is
 * whether the map is expanded; it starts true and is flipped by the map section's toggle callback.
 * A separate helper maps a route number to one of ten fixed colors by summing its character codes.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs.routeSelection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Route
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStopWithRoutes
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.StopMapSection
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.items.RouteCardItem

/**
 * The sheet is always passed isVisible = true, so it shows whenever this function is composed;
 * hiding it is up to the caller reacting to onDismiss.
 */
@Composable
fun RouteSelectionBottomSheet(
    stopName: String,
    stopData: TimetableStopWithRoutes?,
    routes: List<Route>,
    onDismiss: () -> Unit,
    onRouteSelected: (Route) -> Unit
) {
    // remember keeps the expanded flag across recompositions, but it resets to expanded each time
    // the sheet re-enters composition.
    var isMapExpanded by remember { mutableStateOf(true) }

    BaseBottomSheet(
        isVisible = true,
        title = stopName,
        heightFraction = 0.8f,
        onDismiss = onDismiss,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // With null stopData the map is left out and the header becomes the first child;
                // the list still renders, since routes is passed separately and not read from
                // stopData.
                if (stopData != null) {
                    StopMapSection(
                        stop = stopData,
                        expanded = isMapExpanded,
                        onToggleExpand = { isMapExpanded = !isMapExpanded }
                    )
                }
                // Section header + count badge
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.journeyDepartures_availableLines),
                        color = lannovik.lannovik.aaaredesign.ui.LannovikTheme.colors.fgDefault,
                        style = lannovik.lannovik.aaaredesign.ui.bodyMedium
                    )
                    // The badge background is the theme's foreground color at 10% alpha, so its
                    // tint follows the theme.
                    Box(
                        modifier = Modifier
                            .background(
                                color = lannovik.lannovik.aaaredesign.ui.LannovikTheme.colors.fgDefault.copy(alpha = 0.10f),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                    ) {
                        // routes.size is passed twice: first to choose the plural form, then as
                        // the format argument, so 1 and 3 routes can produce differently worded
                        // labels.
                        Text(
                            text = pluralStringResource(R.plurals.journeyDepartures_lines, routes.size, routes.size),
                            color = lannovik.lannovik.aaaredesign.ui.LannovikTheme.colors.fgDefault,
                            style = lannovik.lannovik.aaaredesign.ui.text
                        )
                    }
                }

                // The 24dp bottom padding leaves space under the last card at the bottom of the
                // sheet.
                LazyColumn(
                    contentPadding = PaddingValues(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each card's click closes over its own route, and the sheet does not dismiss
                    // itself on selection, so closing after a pick is the caller's choice.
                    items(routes) { route ->
                        RouteCardItem(
                            route = route,
                            onClick = { onRouteSelected(route) }
                        )
                    }
                }
            }
        }
    )
}

/**
 * The same route number always yields the same color, so a route keeps its color across screens
 * and recompositions.
 */
fun getRouteColor(routeNumber: String): Color {
    val colors = listOf(
        Color(0xFF6366F1), Color(0xFF8B5CF6), Color(0xFFEC4899),
        Color(0xFFF43F5E), Color(0xFFF97316), Color(0xFF14B8A6),
        Color(0xFF06B6D4), Color(0xFF3B82F6), Color(0xFF10B981),
        Color(0xFF84CC16)
    )
    // The sum ignores character order, so numbers that are anagrams share a color; for "12" the
    // digit codes 49 and 50 sum to 99.
    val hash = routeNumber.fold(0) { acc, char -> acc + char.code }
    // Taking the remainder by the list size keeps the index between 0 and 9; for "12", 99 % 10 = 9
    // picks the last color.
    return colors[hash % colors.size]
}
