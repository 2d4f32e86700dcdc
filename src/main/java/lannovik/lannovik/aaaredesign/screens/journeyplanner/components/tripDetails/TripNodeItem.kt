/*
 * Renders one leg of a trip itinerary as a vertical timeline. It draws a departure row (time, dot,
 * origin name), then a middle row with the duration, a connector (dotted for walks, solid for
 * transit), the mode icon, route badge, distance, a stops toggle and a wait notice. It can then
 * show a collapsible list of intermediate stops with estimated times, and an optional arrival row.
 * TripNodeItem keeps the expanded flag in remembered state, and both the toggle row and the
 * expanded list flip it. formatDuration produces the rounded duration label. Every row uses the
 * same 50/12/32/12 dp column widths so times, dots and lines stay vertically aligned.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripMode
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripNode
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.IconByMode
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.extensions.extractTimeFromTimestamp
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.JourneyPlannerUtils
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.estimateStopTimes
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.formatDistance
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.polylineDistance

/**
 * stepIndex picks the leg colour. showArrival = false drops both the arrival row and the trailing
 * 12 dp spacer. waitMinutes is shown only when it is greater than 1.
 */
@Composable
fun TripNodeItem(
    node: TripNode,
    stepIndex: Int,
    showArrival: Boolean = true,
    waitMinutes: Int = 0
) {
    // This colour is used for the dots, connector, route badge, stop list and toggle. Walk legs
    // override it with gray for the dots, connector and icon.
    val color = JourneyPlannerUtils.getColorForStep(stepIndex)
    // The mode is compared case-insensitively with TripMode.WALK.mode, so "walk" and "WALK" both
    // count as walking.
    val isWalk = node.mode.equals(TripMode.WALK.mode, ignoreCase = true)
    // The leg starts collapsed. The flag lives in this call's composition slot, and the toggle row
    // and the expanded list are the only places that change it.
    var isExpanded by remember { mutableStateOf(false) }

    // Null and empty stop lists both give false, and walk legs never offer stops even when their
    // list is non-empty. Every stops-related UI below is gated on this flag.
    val hasStops = !node.stops.isNullOrEmpty() && !isWalk
    // This is 0 when stops is null, but it is only read inside the hasStops branch, where the list
    // is non-null.
    val stopCount = node.stops?.size ?: 0

    // The distance is recomputed only when the path changes. A result of 0 hides the distance
    // label in the middle row.
    val distanceMeters = remember(node.path) { polylineDistance(node.path) }

    // Estimated times for all intermediate stops
    val stopTimes = remember(node) {
        // The estimate is keyed on the whole node. With no stops it yields an empty list, and the
        // per-stop lookup later then falls back to an empty string.
        if (hasStops) {
            estimateStopTimes(node.startLocal, node.durationSeconds, node.stops ?: emptyList(), node.path)
        } else {
            emptyList()
        }
    }

    // This skips legs that start and end at the same named place in under 120 s. For example, from
    // and to both "Centrum" with 90 s draws nothing, while 120 s draws the leg. Two null names
    // also compare equal. The check comes after the remember calls, so those calls run on every
    // composition whether or not the leg is drawn.
    if (node.from.name == node.to.name && node.durationSeconds < 120) return

    // The soft spring (damping 0.5, stiffness 200) animates height changes of the whole leg, such
    // as expanding or collapsing the stop list or the arrival row appearing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .animateContentSize(animationSpec = spring(stiffness = 200f, dampingRatio = 0.5f)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // --- 1. NODE (KROPKA + ETYKIETA) ---
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The fixed 50 dp time column is repeated in every row so the dot column below starts
            // at the same x position.
            Text(
                text = node.startLocal.extractTimeFromTimestamp(),
                modifier = Modifier.width(50.dp),
                color = LannovikTheme.colors.fgDefault,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(modifier = Modifier.width(12.dp))

            // This 32 dp slot centres the 12 dp dot. The connector box in the middle row uses the
            // same width, so the dot sits on the line.
            Box(modifier = Modifier.width(32.dp), contentAlignment = Alignment.TopCenter) {
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(if (isWalk) Color.Gray else color, CircleShape)
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // A missing origin name falls back to a fixed literal rather than a string resource.
            Text(
                text = node.from.name ?: "Nieznana lokalizacja",
                modifier = Modifier.weight(1f),
                color = LannovikTheme.colors.fgDefault,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // --- 2. TREŚĆ ŚRODKA (LINIA + OPIS) ---
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This sits under the departure time and shows the leg length rounded by
            // formatDuration, for example 5400 s appears as "1h 30min".
            Text(
                text = formatDuration(node.durationSeconds),
                modifier = Modifier.width(50.dp),
                color = Color.Gray,
                style = MaterialTheme.typography.bodySmall
            )

            Spacer(modifier = Modifier.width(12.dp))

            // fillMaxHeight works because the parent row measures at IntrinsicSize.Min. The
            // connector therefore stretches to the height of the description column on the right.
            Box(
                modifier = Modifier
                    .width(32.dp)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopCenter
            ) {
                if (isWalk) {
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Walk legs draw exactly eight small gray dots spread evenly over the row
                        // height, whatever the leg's distance or duration.
                        repeat(8) {
                            Box(
                                modifier = Modifier
                                    .size(3.dp)
                                    .background(Color.Gray.copy(alpha = 0.4f), CircleShape)
                            )
                        }
                    }
                } else {
                    // Transit legs draw a continuous 3 dp bar in the step colour at half alpha,
                    // matching the segments drawn behind each stop in the expanded list.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(3.dp)
                            .background(
                                color.copy(alpha = 0.5f),
                                shape = RoundedCornerShape(1.5.dp)
                            )
                    )
                }
            }

            Spacer(modifier = Modifier.width(12.dp))

            // weight(1f) gives this column whatever width remains after the 106 dp of fixed
            // columns and spacers.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // For walks the icon is gray, matching the dots.
                    IconByMode(node.mode, tint = if (isWalk) Color.Gray else color)

                    // The route badge appears only for non-walk legs whose routeName is neither
                    // null nor empty.
                    if (!isWalk && !node.routeName.isNullOrEmpty()) {
                        Text(
                            text = node.routeName,
                            modifier = Modifier
                                .background(color, RoundedCornerShape(4.dp))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            color = LannovikTheme.colors.white,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }

                    // The distance label is shown only when the computed polyline distance is
                    // positive, so an empty or single-point path shows none.
                    if (distanceMeters > 0) {
                        Text(
                            text = "· ${formatDistance(distanceMeters)}",
                            color = Color.Gray,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }

                if (hasStops) {
                    // This is remembered only while the hasStops branch is composed, so it is
                    // recreated if the leg later gains stops again.
                    val interactionSource = remember { MutableInteractionSource() }
                    // The ripple is bounded to the row with a 100 dp radius.
                    val ripple = ripple(bounded = true, radius = 100.dp)

                    Row(
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = ripple
                            ) {
                                // Flipping the shared flag drives the arrow icon, its content
                                // description and the AnimatedVisibility block below.
                                isExpanded = !isExpanded
                            }
                            .padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The arrow points up when expanded. Its accessibility label switches
                        // between the collapse and expand strings along with it.
                        Icon(
                            imageVector = if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                            contentDescription = stringResource(
                                if (isExpanded) R.string.general_collapse else R.string.general_expand
                            ),
                            modifier = Modifier.size(20.dp),
                            tint = color
                        )
                        // stopCount is passed both as the plural quantity selector and as the
                        // format argument, so the count appears inside the chosen plural form.
                        Text(
                            text = pluralStringResource(
                                R.plurals.journeyPlanner_stop,
                                stopCount,
                                stopCount
                            ),
                            color = color,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }

                // Waits of 0 or 1 minute are hidden; only 2 minutes or more show the clock row.
                if (waitMinutes > 1) {
                    Row(
                        modifier = Modifier.padding(top = 2.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Default.Schedule,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color.Gray
                        )
                        Text(
                            text = stringResource(
                                R.string.journeyPlanner_waitMinutes,
                                waitMinutes
                            ),
                            color = Color.Gray,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }

            } // Column
        } // Row

        // --- 3. EXPANDED STOPS LIST ---
        if (hasStops) {
            // The list expands and shrinks with the same spring as the outer column, combined with
            // a fade.
            AnimatedVisibility(
                visible = isExpanded,
                enter = expandVertically(spring(stiffness = 200f, dampingRatio = 0.5f)) + fadeIn(),
                exit = shrinkVertically(spring(stiffness = 200f, dampingRatio = 0.5f)) + fadeOut(),
            ) {
                // Tapping anywhere on the expanded list toggles the flag, which collapses it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { isExpanded = !isExpanded }
                        .padding(bottom = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The stops are iterated by index so each one pairs with the time estimated at
                    // the same position. If there are fewer estimates than stops, the extra stops
                    // get an empty time.
                    node.stops?.forEachIndexed { index, stop ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(IntrinsicSize.Min),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Estimated stop time
                            val stopTime = stopTimes.getOrElse(index) { "" }
                            // Even an empty time keeps the 50 dp width, so the stop dots stay on
                            // the connector line.
                            Text(
                                text = stopTime,
                                modifier = Modifier.width(50.dp),
                                color = Color.Gray,
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.bodySmall
                            )

                            Spacer(modifier = Modifier.width(12.dp))

                            // Stop dot centered on the route line
                            Box(
                                modifier = Modifier
                                    .width(32.dp)
                                    .fillMaxHeight(),
                                contentAlignment = Alignment.Center
                            ) {
                                // This segment fills the row height so consecutive stop rows form
                                // a continuous line, matching the middle row's half-alpha bar.
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .width(3.dp)
                                        .background(color.copy(alpha = 0.5f))
                                )
                                // Box draws later children on top, so this 8 dp full-colour dot
                                // sits over the 3 dp line segment.
                                Box(
                                    modifier = Modifier
                                        .size(8.dp)
                                        .background(color, CircleShape)
                                )
                            }

                            Spacer(modifier = Modifier.width(12.dp))

                            // Stop Name
                            Text(
                                text = stop.name,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(vertical = 6.dp),
                                color = Color.Gray,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
        }

        // --- 4. ZAKOŃCZENIE (KROPKA + ETYKIETA) ---
        if (showArrival) {
            // The arrival row mirrors the departure row, using endLocal and the destination name,
            // with the same gray override for walks.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = node.endLocal.extractTimeFromTimestamp(),
                    modifier = Modifier.width(50.dp),
                    color = LannovikTheme.colors.fgDefault,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )

                Spacer(modifier = Modifier.width(12.dp))

                Box(modifier = Modifier.width(32.dp), contentAlignment = Alignment.TopCenter) {
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .background(if (isWalk) Color.Gray else color, CircleShape)
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = node.to.name ?: "Nieznana lokalizacja",
                    modifier = Modifier.weight(1f),
                    color = LannovikTheme.colors.fgDefault,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // The 12 dp gap follows only an arrival row. Without one, the next content starts directly
        // under this leg.
        Spacer(modifier = Modifier.height(if (showArrival) 12.dp else 0.dp))
    }
}

/**
 * Adding 30 s rounds to the nearest minute before splitting into hours and minutes. For example,
 * 89 s gives 119, so 0 h and 1 min, shown as "1min". 3599 s gives 3629, so 1 h and 0 min, shown as
 * "1h". 5400 s gives 5430, so 1 h and 30 min. 10 s gives 40, so 0 min, which is raised to "1min".
 */
fun formatDuration(seconds: Int): String {
    // The rounding can carry into the hour: 3570 s becomes 3600, which is exactly 1 h with 0
    // minutes.
    val hours = (seconds + 30) / 3600
    val minutes = ((seconds + 30) % 3600) / 60

    return when {
        hours > 0 && minutes > 0 -> "${hours}h ${minutes}min"
        hours > 0 -> "${hours}h"
        else -> "${minutes.coerceAtLeast(1)}min"
    }
}
