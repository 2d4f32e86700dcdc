/*
 * Two list rows for the departures view: a full-width button that asks for later departures, and a
 * card for one route. Both are stateless. They render only what they are passed and report taps
 * through callbacks.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Route
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements.RouteNumberBadge
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/** Button under the departures that loads the next ones; a spinner while they load. */
@Composable
fun LoadMoreButtonItem(
    isLoadingMore: Boolean,
    onLoadMoreClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background and clickable, so both the fill and the press ripple follow the
    // 12 dp rounded corners. Clicks are disabled while loading, so this row cannot start a second
    // page request mid-load.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(LannovikTheme.colors.bgCard)
            .clickable(enabled = !isLoadingMore, onClick = onLoadMoreClicked),
        contentAlignment = Alignment.Center
    ) {
        // The spinner replaces the label rather than sitting over it, and the row keeps its fixed
        // 48 dp height.
        if (isLoadingMore) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = LannovikTheme.colors.fgAccent, strokeWidth = 2.dp)
        } else {
            Text(
                text = stringResource(R.string.journeyPlannerLoadingIndicator_laterDepartures),
                style = bodyMedium,
                color = LannovikTheme.colors.fgAccent
            )
        }
    }
}

/** A route of the stop: its number and where it goes. */
@Composable
fun RouteCardItem(
    route: Route,
    onClick: () -> Unit
) {
    // Padding comes after clickable, so the whole card, padding included, responds to taps, and
    // the ripple is clipped to the rounded shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(LannovikTheme.colors.bgCard)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RouteNumberBadge(routeNumber = route.route)
        // weight(1f) lets the headsign take the width the badge leaves, ending in an ellipsis on
        // one line.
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
