/*
 * Renders the line or direction filter for a stop's departures: a header with a label and an
 * optional clear control, a wrapping set of filter chips, and an expand/collapse toggle. A sorted,
 * deduplicated list of keys is derived from the routes, using route numbers when any are non-empty
 * and headsigns otherwise. Each key is passed to the caller's callbacks together with the headsign
 * flag. The caller owns the selected key, while the mode, expansion and overflow flags are local
 * state. Overflow is detected from the chip row's measured height, and the row is then capped to
 * two lines until the user expands it.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Route
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements.RouteFilterChip
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text

// Constants for UI layout
private const val MAX_COLLAPSED_LINES = 2
/**
 * Height of one chip row, used with MAX_COLLAPSED_LINES to work out the collapsed height cap.
 */
private val CHIP_HEIGHT = 32.dp
/**
 * Used as both the horizontal and the vertical gap between chips, so it also counts once between
 * the two collapsed rows.
 */
private val VERTICAL_SPACING = 6.dp

/**
 * A composable that handles the route filtering UI and logic.
 * It dynamically adapts to show either route numbers or headsigns based on the available data.
 *
 * @param routes The full list of all available routes at the stop.
 * @param selectedRouteNumber The key of the currently active filter. Can be a route number or a headsign.
 * @param onRouteFilterSelected Callback to change the filter state.
 * @param onShowRouteTimetable Callback to show the full timetable for a given route or headsign.
 */
@Composable
fun RoutesFilterSection(
    routes: List<Route>,
    selectedRouteNumber: String?,
    onRouteFilterSelected: (String, Boolean) -> Unit,
    onShowRouteTimetable: (String) -> Unit
) {
    // Set by the key derivation below rather than by the user; it picks the header label and is
    // passed with every filter callback.
    var filterByHeadsign by remember { mutableStateOf(false) }
    var isExpanded by remember { mutableStateOf(false) }
    // Nothing in this composable sets it back to false, so once it flips, the height cap and the
    // toggle stay in effect.
    var isOverflowing by remember { mutableStateOf(false) }
    val density = LocalDensity.current

    // Calculate the height for MAX_COLLAPSED_LINES (e.g., 2 lines)
    val collapsedHeight = remember { (CHIP_HEIGHT * MAX_COLLAPSED_LINES) + (VERTICAL_SPACING * (MAX_COLLAPSED_LINES - 1)) }

    // Logic to determine what to display
    val uniqueRouteNumbers = remember(routes) {
        // Blank route numbers are dropped; if none remain, the section switches to headsign mode.
        val routeNumber = routes.map { it.route }.filterNot { it.isEmpty() }
        if (routeNumber.isEmpty()) {
            filterByHeadsign = true
            // Keys that parse as integers sort ascending, and all others get Int.MAX_VALUE and go
            // last in their original order, because sortedBy is stable, so ["12", "A", "3"]
            // becomes ["3", "12", "A"].
            routes.map { it.headsign }.distinct().sortedBy { it.toIntOrNull() ?: Int.MAX_VALUE }
        } else {
            filterByHeadsign = false
            // distinct runs before sorting, so a route served by several trips yields a single
            // chip.
            routeNumber.distinct().sortedBy { it.toIntOrNull() ?: Int.MAX_VALUE }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = if (filterByHeadsign) stringResource(R.string.journeyDepartures_filterByDirection) else stringResource(
                    R.string.journeyDepartures_filterByLine
                ),
                color = LannovikTheme.colors.fgSecondary70,
                style = text,
            )
            // The clear control only appears while a filter is active.
            if (selectedRouteNumber != null) {
                // Tapping sends the current key back through the same callback a chip tap uses,
                // and the caller decides how to clear it.
                Row(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(6.dp))
                        .clickable { onRouteFilterSelected(selectedRouteNumber, filterByHeadsign) }
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = LannovikTheme.colors.fgSecondary70
                    )
                    Text(
                        text = stringResource(R.string.clean),
                        color = LannovikTheme.colors.fgSecondary70,
                        fontSize = 12.sp,
                        style = text,
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        //flow row with routes
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (!isExpanded && isOverflowing) {
                        // Apply max height ONLY when collapsed and overflowing
                        Modifier.heightIn(max = collapsedHeight)
                    } else {
                        // When the list is expanded or fits in two rows, no height limit is added.
                        Modifier
                    }
                )
                .onSizeChanged { size ->
                    // Only perform the check if we haven't already found it to be overflowing.
                    if (!isOverflowing) {
                        // onSizeChanged reports pixels, so the height is converted with the
                        // current density before comparing with the Dp cap. The check is skipped
                        // once overflow has been found, because after the cap applies the measured
                        // height can no longer exceed it.
                        with(density) {
                            // Convert the measured item height (in pixels) to Dp to compare
                            val allItemsHeight = size.height.toDp()

                            // If the full, uncollapsed height is greater than our target height,
                            // it means we are overflowing.
                            if (allItemsHeight > collapsedHeight) {
                                // The cap is 32 × 2 + 6 × 1 = 70 dp. Two rows measure exactly 70
                                // dp and do not count, while a third row brings the height to 108
                                // dp and sets the flag.
                                isOverflowing = true
                            }
                        }
                    }

                }
                .animateContentSize(),
            horizontalArrangement = Arrangement.spacedBy(VERTICAL_SPACING),
            verticalArrangement = Arrangement.spacedBy(VERTICAL_SPACING)
        ) {
            // Chips follow the sorted key order, and selection is plain string equality, so in
            // headsign mode the selected value must be a headsign to highlight a chip.
            uniqueRouteNumbers.forEach { routeNumber ->
                val isSelected = selectedRouteNumber == routeNumber
                // A tap reports the key with the current mode flag, and a long press asks for the
                // timetable with the key alone.
                RouteFilterChip(
                    line = routeNumber,
                    isSelected = isSelected,
                    onClick = { onRouteFilterSelected(routeNumber, filterByHeadsign) },
                    onLongClick = { onShowRouteTimetable(routeNumber) }
                )
            }
        }

        // The toggle is hidden until overflow is measured, so short lists never show it.
        if (isOverflowing) {
            Spacer(modifier = Modifier.height(10.dp))
            // Flipping isExpanded removes or restores the height cap, and animateContentSize on
            // the chip row animates the change.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { isExpanded =! isExpanded }
                    .padding(horizontal = 4.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = if (isExpanded) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = LannovikTheme.colors.fgAccent
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(
                        if (isExpanded) R.string.general_collapse else R.string.general_expand
                    ),
                    color = LannovikTheme.colors.fgAccent,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    style = text,
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}
