/*
 * Two stateless Compose pieces for the stop timetable: a header row that pairs the route's line
 * badge, white on the given accent colour, with its headsign, and a filter chip for one line. The
 * chip takes its selected look from isSelected and passes taps and long presses back to the
 * caller, so the caller must recompose it with the new selection.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Route
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/** The chosen route's line number (in the route's colour) and its direction. */
@Composable
fun LineAndDirectionHeader(
    route: Route,
    accentColor: Color
) {
    // The 12 dp gap separates badge and headsign, and centring both vertically lines the taller
    // badge up with the one-line headsign.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip comes before background so the accent fill gets the 8 dp rounded corners; the
        // padding after them sits inside the fill and gives the badge its inner margin.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(accentColor)
                .padding(horizontal = 10.dp, vertical = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(text = route.route, style = bodyMedium, fontWeight = FontWeight.SemiBold, color = Color.White)
        }
        // weight(1f) gives the headsign all the width the badge leaves, and with one line and an
        // ellipsis a long headsign is cut instead of pushing the badge out of the row.
        Text(
            text = route.headsign,
            style = bodyMedium,
            color = LannovikTheme.colors.fgDefault,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
    }
}

/** Chip of one line in the filter row: a tap filters by it, a long press opens its timetable. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RouteFilterChip(
    line: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    // Clip and border share one shape so the outline follows the rounded fill.
    val shape = RoundedCornerShape(8.dp)
    // The clickable sits after the clip, so the ripple keeps the rounded corners, and before the
    // padding, so the padding is part of the tap area. A selected chip uses the accent colour for
    // both fill and border; an unselected one uses the card fill with the divider colour as its
    // outline.
    Box(
        modifier = Modifier
            .clip(shape)
            .background(if (isSelected) LannovikTheme.colors.bgAccent else LannovikTheme.colors.bgCard)
            .border(1.dp, if (isSelected) LannovikTheme.colors.bgAccent else LannovikTheme.colors.brDivider, shape)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // White text is used only on the accent fill, and the default foreground on the card fill.
        Text(
            text = line,
            style = bodyMedium,
            fontWeight = FontWeight.SemiBold,
            color = if (isSelected) Color.White else LannovikTheme.colors.fgDefault
        )
    }
}
