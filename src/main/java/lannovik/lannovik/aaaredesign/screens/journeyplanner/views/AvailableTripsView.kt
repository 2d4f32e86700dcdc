/*
 * Shows the journey planner's trip results, picking one of three states: a full-screen bus overlay
 * while a search runs, a list that pages toward earlier and later trips, or a centered not-found
 * message. It holds no state of its own. Every flag comes in as a parameter and every user action
 * goes out through a callback, so the caller owns searching, paging and selection.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.containers.BidirectionalRefreshList
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

/**
 * Only isVisible, isSearchingForTrips and foundTrips are required. The paging flags default to
 * false and the callbacks default to no-ops, so a caller that passes none of them gets no paging
 * and ignores selection.
 */
@Composable
fun AvailableTripsView(
    isVisible: Boolean,
    isSearchingForTrips: Boolean,
    foundTrips: List<JourneyTripResponse>,
    isSearchTripError: Boolean = false,
    isLoadingMore: Boolean = false,
    isLoadingPrevious: Boolean = false,
    canLoadMore: Boolean = false,
    canLoadPrevious: Boolean = false,
    onJourneyTripResponseSelected: (JourneyTripResponse) -> Unit = {},
    onLoadMore: () -> Unit = {},
    onLoadPrevious: () -> Unit = {}
) {
    // The transition runs only when isVisible flips. Changes to the other parameters recompose the
    // content in place without an animation.
    AnimatedContent(
        modifier = Modifier.fillMaxSize(),
        targetState = isVisible
    ) {
        // Branching on the lambda's own state lets the content that is leaving keep drawing what
        // it showed while it animates out.
        if (it) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp)
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This check comes first, so a running search hides any earlier list or error.
                // With five trips and isSearchingForTrips true, only the overlay shows.
                if (isSearchingForTrips) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        BusFullScreenOverlay()
                    }
                } else {
                    // An error beats results: five trips with isSearchTripError true still fall
                    // through to the not-found message.
                    if (foundTrips.isNotEmpty() && !isSearchTripError) {
                        // The paging flags and callbacks pass through unchanged. The top strings
                        // label loading earlier departures and the bottom strings label later
                        // ones.
                        BidirectionalRefreshList(
                            foundTrips = foundTrips,
                            isLoadingMore = isLoadingMore,
                            isLoadingPrevious = isLoadingPrevious,
                            canLoadMore = canLoadMore,
                            canLoadPrevious = canLoadPrevious,
                            loadingTopText = stringResource(R.string.journeyPlannerLoadingIndicator_loadingEarlier),
                            loadingTopPullText = stringResource(R.string.journeyPlannerLoadingIndicator_earlierDepartures),
                            loadingBottomText = stringResource(R.string.journeyPlannerLoadingIndicator_loadingLater),
                            loadingBottomPullText = stringResource(R.string.journeyPlannerLoadingIndicator_laterDepartures),
                            onJourneyTripResponseSelected = onJourneyTripResponseSelected,
                            onLoadMore = onLoadMore,
                            onLoadPrevious = onLoadPrevious,
                        )
                    } else {
                        // This branch covers both an empty list and a search error, with no
                        // difference in what is shown.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 24dp horizontal padding here adds to the column's own 24dp.
                            Text(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(horizontal = 24.dp, vertical = 24.dp),
                                text = stringResource(R.string.journeyPlanner_tripsNotFound),
                                color = LannovikTheme.colors.fgDefault,
                                textAlign = TextAlign.Center,
                                style = body
                            )
                        }
                    }
                }
            }
        }
    }
}
