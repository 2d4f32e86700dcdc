/*
 * Shows trip results in a LazyColumn that asks for earlier trips when dragged down past its top
 * and for later trips when dragged up past its bottom. A NestedScrollConnection turns scroll the
 * list cannot use at an edge into an overscroll amount. Each change of that amount restarts an
 * effect, which calls onLoadPrevious or onLoadMore once the amount reaches the threshold. Pulling
 * is armed only when a scroll ends with the list resting at that edge. A triggered flag then
 * blocks repeat calls until the caller's loading flag turns false again. Indicator rows above and
 * below the trips show pull progress and loading.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import lannovik.lannovik.aaaredesign.components.loaders.LoadingIndicatorItem
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripItem.FoundTripItem
import kotlin.math.min

@Composable
fun BidirectionalRefreshList(
    foundTrips: List<JourneyTripResponse>,
    isLoadingMore: Boolean,
    isLoadingPrevious: Boolean,
    canLoadMore: Boolean,
    canLoadPrevious: Boolean,
    loadingTopText: String? = "",
    loadingTopPullText: String? = "",
    loadingBottomText: String? = "",
    loadingBottomPullText: String? = "",
    onJourneyTripResponseSelected: (JourneyTripResponse) -> Unit,
    onLoadMore: () -> Unit,
    onLoadPrevious: () -> Unit
) {
    val lazyListState = rememberLazyListState()
    val density = LocalDensity.current
    // Distance in pixels that the damped overscroll must reach to trigger a load; at density 2
    // this is 160 px.
    val refreshThreshold = with(density) { 80.dp.toPx() }

    // Track overscroll amounts
    var topOverscrollAmount by remember { mutableFloatStateOf(0f) }
    var bottomOverscrollAmount by remember { mutableFloatStateOf(0f) }

    // Pull to refresh states
    var canPullTop by remember { mutableStateOf(false) }
    // Armed only by the scroll-stop collector below, so a drag that scrolls into an edge cannot
    // start a pull until a later gesture begins at rest there.
    var canPullBottom by remember { mutableStateOf(false) }
    var topRefreshTriggered by remember { mutableStateOf(false) }
    // Set when a load is requested and cleared only when the matching loading flag becomes false,
    // so each pull calls back at most once.
    var bottomRefreshTriggered by remember { mutableStateOf(false) }

    // Check if we're at the top or bottom of the list
    val isAtTop by remember {
        derivedStateOf {
            // Index 0 is the top indicator row, so this holds only when that row's top edge sits
            // at the viewport top.
            lazyListState.firstVisibleItemIndex == 0 && lazyListState.firstVisibleItemScrollOffset == 0
        }
    }

    val isAtBottom by remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // totalItemsCount includes the indicators and the spacer, so the last index is the
            // bottom spacer, and it must be visible.
            lastVisibleItem != null && lastVisibleItem.index >= layoutInfo.totalItemsCount - 1
        }
    }

    // Handle top refresh trigger
    LaunchedEffect(topOverscrollAmount) {
        // The effect restarts on every change of the amount and reads the parameters of that
        // composition; zeroing the amount removes the pull progress, while topRefreshTriggered
        // keeps the indicator shown during loading.
        if (topOverscrollAmount >= refreshThreshold && canLoadPrevious && !isLoadingPrevious && !isLoadingMore && !topRefreshTriggered) {
            topRefreshTriggered = true
            topOverscrollAmount = 0f
            onLoadPrevious()
        }
    }

    // Handle bottom refresh trigger
    LaunchedEffect(bottomOverscrollAmount) {
        // Mirrors the top check; a load running on either side blocks this one.
        if (bottomOverscrollAmount >= refreshThreshold && canLoadMore && !isLoadingMore && !isLoadingPrevious && !bottomRefreshTriggered) {
            bottomRefreshTriggered = true
            bottomOverscrollAmount = 0f
            onLoadMore()
        }
    }

    // The scroll collector below is launched once, so it reads these holders to see current
    // parameter values instead of those from its first composition.
    val currentCanLoadPrevious by rememberUpdatedState(canLoadPrevious)
    val currentCanLoadMore by rememberUpdatedState(canLoadMore)
    val currentIsLoadingPrevious by rememberUpdatedState(isLoadingPrevious)
    val currentIsLoadingMore by rememberUpdatedState(isLoadingMore)

    // Recompute whether pulling is allowed each time scrolling stops
    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { isScrolling ->
                if (!isScrolling) {
                    // Reset overscroll when scrolling stops
                    topOverscrollAmount = 0f
                    bottomOverscrollAmount = 0f
                    // Arms a pull only if the scroll came to rest exactly at the edge, with
                    // nothing loading and no unfinished trigger on that side.
                    canPullTop = isAtTop && currentCanLoadPrevious && !currentIsLoadingPrevious && !topRefreshTriggered
                    canPullBottom = isAtBottom && currentCanLoadMore && !currentIsLoadingMore && !bottomRefreshTriggered
                }
            }
    }

    LaunchedEffect(isLoadingPrevious) {
        // Also runs on first composition when not loading; a finished load disarms the pull, so
        // the user must stop at the edge again before the next one.
        if (!isLoadingPrevious) {
            topOverscrollAmount = 0f
            canPullTop = false
            topRefreshTriggered = false
        }
    }

    LaunchedEffect(isLoadingMore) {
        if (!isLoadingMore) {
            bottomOverscrollAmount = 0f
            canPullBottom = false
            bottomRefreshTriggered = false
        }
    }

    // Nested scroll connection that tracks overscroll at the list boundaries
    val nestedScrollConnection = remember(canLoadPrevious, canLoadMore, isLoadingPrevious, isLoadingMore) {
        // Recreated whenever one of the four keyed parameters changes, because the object captures
        // them directly; the overscroll and flag variables are state, so they are read live.
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // If we have overscroll active, consume scroll events to reduce it
                if (topOverscrollAmount > 0 && available.y < 0) {
                    // Scrolling down with top overscroll active
                    if (!topRefreshTriggered) {
                        // Reverse movement shrinks the pull before the list scrolls: with 30 px of
                        // overscroll and available.y of -50, 30 px is consumed here and the list
                        // receives the remaining -20.
                        val consumed = min(-available.y, topOverscrollAmount)
                        topOverscrollAmount -= consumed
                        return Offset(0f, -consumed)
                    }
                }

                if (bottomOverscrollAmount > 0 && available.y > 0) {
                    // Scrolling up with bottom overscroll active
                    if (!bottomRefreshTriggered) {
                        // Same for the bottom pull, where pushing back down gives a positive y.
                        val consumed = min(available.y, bottomOverscrollAmount)
                        bottomOverscrollAmount -= consumed
                        return Offset(0f, consumed)
                    }
                }

                return Offset.Zero
            }

            /**
             * Receives the scroll the list could not consume; positive leftover y at the top means
             * a drag past the start. Half is added as resistance and the total is capped at 1.5
             * times the threshold, so 100 px of leftover adds 50 px, and a 160 px threshold caps
             * at 240 px.
             */
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Handle overscroll at boundaries
                if (available.y > 0 && isAtTop && canLoadPrevious && !isLoadingPrevious && !isLoadingMore && canPullTop && !topRefreshTriggered) {
                    // Pulling down at top
                    topOverscrollAmount =
                        (topOverscrollAmount + available.y * 0.5f).coerceIn(0f, refreshThreshold * 1.5f)
                    // Returning all of the leftover keeps this drag from reaching ancestors.
                    return available
                } else if (available.y < 0 && isAtBottom && canLoadMore && !isLoadingMore && !isLoadingPrevious && canPullBottom && !bottomRefreshTriggered) {
                    // Pulling up at bottom
                    bottomOverscrollAmount =
                        (bottomOverscrollAmount + (-available.y) * 0.5f).coerceIn(0f, refreshThreshold * 1.5f)
                    return available
                }

                // Leftover that neither starts nor continues a pull passes unconsumed to
                // ancestors.
                return Offset.Zero
            }
        }
    }

    // Calculate progress for indicators
    val topProgress = (topOverscrollAmount / refreshThreshold).coerceIn(0f, 1f)
    // Progress reaches 1 at the threshold; with a 160 px threshold, 120 px of overscroll gives
    // 0.75.
    val bottomProgress = (bottomOverscrollAmount / refreshThreshold).coerceIn(0f, 1f)

    LazyColumn(
        state = lazyListState,
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Top loading indicator
        item(key = "top_indicator") {
            // Shown during a pull or while a load that this list triggered runs; isLoading is true
            // only in the second case.
            LoadingIndicatorItem(
                visible = topOverscrollAmount > 0f || (topRefreshTriggered && isLoadingPrevious),
                isLoading = topRefreshTriggered && isLoadingPrevious,
                progress = topProgress,
                loadingText = loadingTopText.orEmpty(),
                pullText = loadingTopPullText.orEmpty()
            )
        }

        // List items
        itemsIndexed(
            foundTrips,
            key = { index, item -> "trip_${index}_${item.startUtc}" }
        ) { _, item ->
            FoundTripItem(item, onClick = onJourneyTripResponseSelected)
        }

        // Bottom loading indicator
        item(key = "bottom_indicator") {
            // Same visibility rule as the top indicator, using the bottom state.
            LoadingIndicatorItem(
                visible = bottomOverscrollAmount > 0f || (bottomRefreshTriggered && isLoadingMore),
                isLoading = bottomRefreshTriggered && isLoadingMore,
                progress = bottomProgress,
                loadingText = loadingBottomText.orEmpty(),
                pullText = loadingBottomPullText.orEmpty()
            )
        }

        // Additional bottom padding for better UX
        item(key = "bottom_spacer") {
            // As the last item, this spacer must come into view for isAtBottom to hold.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
