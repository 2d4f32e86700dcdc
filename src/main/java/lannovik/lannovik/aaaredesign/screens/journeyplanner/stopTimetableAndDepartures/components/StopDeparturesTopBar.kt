/*
 * Draws the header of the stop departures view as one row. The row holds a back button, a two-line
 * title block that takes all free width, and one trailing button. Which trailing button appears
 * depends only on isTripRouteBottomSheetVisible. The caller therefore decides when the route panel
 * counts as open and supplies the handlers for both buttons.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text

/**
 * Top bar of a stop's departures: back, the stop name, and the timetable button (for the route
 * filter in use, or all routes). While the route panel is shown the button closes it instead.
 */
@Composable
fun StopDeparturesTopBar(
    stopName: String,
    currentRouteFilter: String?,
    isTripRouteBottomSheetVisible: Boolean,
    onBackPressed: () -> Unit,
    onTimetableButtonPressed: () -> Unit,
    onCloseRoutePanelClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackPressed, content = StopDeparturesTopBarSingletons.backIcon)
        // weight(1f) gives the texts whatever width the icon buttons leave. A long stop name is
        // cut with an ellipsis on one line instead of pushing the buttons off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stopName,
                color = LannovikTheme.colors.fgDefault,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = bodyMedium,
            )
            // With a filter, the string resource is formatted with that value, so a filter "12"
            // fills the resource's placeholder with 12. With null, the all-routes string is shown
            // instead.
            Text(
                text = currentRouteFilter?.let { stringResource(R.string.journeyDepartures_filter, it) }
                    ?: stringResource(R.string.journeyDepartures_allRoutes2),
                color = LannovikTheme.colors.fgDefault50,
                maxLines = 1,
                style = text,
            )
        }
        // Only one of the two buttons exists at a time, so the calendar cannot be tapped while the
        // panel is open.
        if (isTripRouteBottomSheetVisible) {
            IconButton(onClick = onCloseRoutePanelClick) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = LannovikTheme.colors.fgDefault)
            }
        } else {
            IconButton(onClick = onTimetableButtonPressed) {
                Icon(
                    Icons.Filled.CalendarMonth,
                    contentDescription = stringResource(R.string.journeyDepartures_timetable),
                    tint = LannovikTheme.colors.fgDefault
                )
            }
        }
    }
}
