package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stacked list that can be reused across different pages
 * @param items List of composable items to be displayed in the stack
 * @param autoScrollEnabled Whether to enable auto-scrolling
 * @param autoScrollDelayMs Delay between auto-scrolls in milliseconds
 * @param showIndicators Has no effect; page indicators are shown whenever there are two or more items
 */
@Composable
fun StackedView(
    items: List<@Composable () -> Unit>,
    autoScrollEnabled: Boolean = false,
    autoScrollDelayMs: Long = 10000L,
    showIndicators: Boolean = true
) {
    // Track user interaction
    val userInteracted = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope() // Create CoroutineScope for animation

    // Track pager state - start at middle position for effectively infinite scrolling in both directions
    val pagerState = rememberPagerState(
        initialPage = Int.MAX_VALUE / 2,
        pageCount = { Int.MAX_VALUE }
    )

    // Calculate selected index based on current page
    val selectedIndex = remember(items.size) {
        // Mapping the page to an item index in a derived state means the dots recompose only when
        // that index changes, not on every page change. The start page 1073741823 maps to index 0
        // for three items but to index 1 for two.
        derivedStateOf {
            if (items.isEmpty()) 0
            else pagerState.currentPage % items.size
        }
    }

    // Reset user interaction after delay
    LaunchedEffect(userInteracted.value) {
        if (userInteracted.value) {
            // Setting the flag to true while it is already true does not restart this effect, so
            // further drags within the 10 seconds do not extend the pause.
            delay(10000)
            userInteracted.value = false
        }
    }

    // Monitor scrolling - only trigger if actually dragged, not just animation in progress
    LaunchedEffect(pagerState.isScrollInProgress) {
        // This check runs only when scrolling starts or stops. A programmatic animation sets a
        // target page different from the current one as it begins, while a drag starts with both
        // equal, so only drags count as interaction.
        if (pagerState.isScrollInProgress &&
            // Don't immediately reset userInteracted.value - let the 10 second timer handle that
            pagerState.targetPage == pagerState.currentPage) {
            userInteracted.value = true
        }
    }

    // Auto-scroll effect with user interaction awareness
    LaunchedEffect(items.size, userInteracted.value, autoScrollEnabled) {
        // Keyed on the interaction flag, so each flip cancels this loop and restarts it. After the
        // pause ends, a full delay passes before the next automatic move.
        if (autoScrollEnabled && items.size >= 2) {
            delay(autoScrollDelayMs)
            while (true) {
                // Only auto-scroll if user hasn't interacted within the timeout period
                if (!userInteracted.value && items.isNotEmpty()) {
                    // Use pager's scroll to next page - using scope.launch for animation
                    scope.launch {
                        // This is launched in the composition scope rather than awaited, so
                        // restarting this effect does not cancel an animation already running, and
                        // the loop's delay starts at once.
                        pagerState.animateScrollToPage(
                            page = pagerState.currentPage + 1,
                            animationSpec = tween(
                                durationMillis = 600,
                                easing = FastOutSlowInEasing
                            )
                        )
                    }
                }
                // After scrolling/skipping, delay again
                if (autoScrollEnabled && items.size >= 2) {
                    delay(autoScrollDelayMs)
                } else {
                    break
                }
            }
        }
    }

    // An empty list renders nothing, while the effects above stay idle.
    if (items.isNotEmpty()) {
        Column(
            modifier = Modifier
                .animateContentSize(
                    animationSpec = tween(
                        durationMillis = 400,
                        easing = FastOutSlowInEasing
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Stack view container
            Box(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .animateContentSize(
                        animationSpec = tween(
                            durationMillis = 300,
                            easing = FastOutSlowInEasing
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // A single item skips the pager, so it cannot be swiped. Auto-scroll and the
                // indicators also require two or more items.
                if (items.size == 1) {
                    // Single item - no pager needed
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 24.dp, vertical = 8.dp)
                            .shadow(
                                elevation = 2.dp,
                                shape = RoundedCornerShape(20.dp),
                                clip = true
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        items[0]()
                    }
                } else {
                    // The constraints supply maxWidth, so each page is 90% of the available width,
                    // for example 360dp of 400dp, and part of the next card stays in view.
                    BoxWithConstraints {
                        // Use HorizontalPager with infinite scrolling
                        HorizontalPager(
                            state = pagerState,
                            contentPadding = PaddingValues(start = 24.dp),
                            pageSize = PageSize.Fixed(maxWidth * 0.9f),
                            // Spacing between pages
                            pageSpacing = 16.dp
                        ) { page ->
                            // Calculate the actual item index for infinite looping
                            val itemIndex = if (items.isEmpty()) 0 else page % items.size

                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 2.dp, vertical = 8.dp)
                                    .shadow(
                                        elevation = 2.dp,
                                        shape = RoundedCornerShape(20.dp),
                                        clip = true
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // This index is always in range here, because pages are
                                // non-negative and this branch has at least two items.
                                items[itemIndex]()
                            }
                        }
                    }
                }
            }

            // Page indicators - only show if more than 1 item
            if (items.size >= 2) {
                Row(
                    modifier = Modifier.padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // One dot per item. The selected dot is 8dp at 0.8 alpha, the others 6dp at
                    // 0.3.
                    repeat(items.size) { index ->
                        val isSelected = selectedIndex.value == index
                        Box(
                            modifier = Modifier
                                .size(if (isSelected) 8.dp else 6.dp)
                                .background(
                                    color = if (isSelected) {
                                        Color.Gray.copy(alpha = 0.8f)
                                    } else {
                                        Color.Gray.copy(alpha = 0.3f)
                                    },
                                    shape = CircleShape
                                )
                        )
                        // Spacers go only between dots, so the row has no trailing gap.
                        if (index < items.size - 1) {
                            Spacer(modifier = Modifier.width(6.dp))
                        }
                    }
                }
            }
        }
    }
}
