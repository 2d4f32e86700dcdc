/*
 * Shows the first step of buying tickets: a pull-to-refresh list of ticket sections from the view
 * model's state, each drawn as a horizontal pager of tickets. If exactly one section other than
 * recently bought is available and auto-navigation has not happened yet, the screen flags it in
 * the view model and jumps to that section's full screen, showing only a full-screen overlay until
 * then. When the effect runs with the flag already set, it pops this screen off the back stack
 * instead. While loading, the same overlay is drawn on top of the scaffold.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.views.tickets.TicketsToBuyHorizontalPager
import lannovik.lannovik.aaaredesign.constants.enums.BuyTicketSection
import lannovik.lannovik.aaaredesign.constants.enums.TicketsSectionType
import lannovik.lannovik.aaaredesign.utils.rememberScrollAndAnimatedColor
import lannovik.lannovik.aaaredesign.utils.extensions.normalize

@Composable
fun BuyTicketsFirstStepScreen(
    navController: NavHostController,
    buyTicketsFirstStepViewModel: BuyTicketsFirstStepViewModel = hiltViewModel(),
) {
    val state by buyTicketsFirstStepViewModel.state.collectAsStateWithLifecycle()
    val hazeState = remember { HazeState() }
    // Keyed on the section count, so the effect runs on entering composition and again whenever
    // the count changes, not on every state emission; e.g. going from 0 to 2 sections where one is
    // recently bought leaves one section and triggers navigation.
    LaunchedEffect(state.availableSections.size) {
        if (!state.hasAutoNavigated) {
            val sectionToNavigate = state.availableSections.filter { section ->
                section.sectionType.sectionType != TicketsSectionType.RECENTLY_BOUGHT.type
            }
            // Zero or two or more remaining sections leave the list on screen; only exactly one
            // redirects.
            if (sectionToNavigate.size == 1) {
                // The flag is set before navigating, so that when this screen is composed again
                // the effect takes the else branch and pops it rather than redirecting a second
                // time.
                buyTicketsFirstStepViewModel.markAsNavigated()
                LannovikNavigationActions(navController).navigateToSeeAllSectionTicketScreen(
                    ticketSection = sectionToNavigate.first().sectionType,
                    isSkipSectionView = true
                )
            }
        } else {
            navController.popBackStack()
        }
    }
    // Same filter as the effect, recomputed during composition so the list never flashes while a
    // redirect is pending; the early return skips everything below, including the remembered
    // state.
    val sectionToNavigate = state.availableSections.filter { section ->
        section.sectionType.sectionType != TicketsSectionType.RECENTLY_BOUGHT.type
    }
    if (sectionToNavigate.size == 1 && !state.hasAutoNavigated) {
        BusFullScreenOverlay(
            modifier = Modifier.fillMaxSize()
        )
        return
    }
    val scrollState = rememberLazyListState()
    val scrollResult = rememberScrollAndAnimatedColor(scrollState)
    val isRefreshing = remember { mutableStateOf(false) }
    val refreshState = rememberPullToRefreshState()
    // Starts true when sections are already present, so items show without the enter animation;
    // otherwise it turns true when loading ends, which plays the slide-in.
    var isVisible by remember { mutableStateOf(state.availableSections.isNotEmpty()) }
    LaunchedEffect(state.isLoading) {
        if (!state.isLoading) {
            isVisible = true
        }
    }
    val title = stringResource(R.string.title_buy_ticket)
    ScaffoldWithTopBar(
        content = { innerPadding ->
            PullToRefreshBox(
                isRefreshing = isRefreshing.value,
                onRefresh = buyTicketsFirstStepViewModel::getCityTickets,
                state = refreshState,
            ) {
                // The top padding equals the expanded medium app bar height so the first item
                // starts below the bar, and hazeSource shares hazeState with the scaffold so the
                // bar can blur the content scrolling under it.
                LazyColumn(
                    state = scrollState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .hazeSource(hazeState),
                    contentPadding = PaddingValues(
                        top = TopAppBarDefaults.MediumAppBarExpandedHeight,
                        bottom = innerPadding.calculateBottomPadding()
                    ),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    // No section items are emitted while loading; the overlay drawn after the
                    // scaffold covers that time.
                    if (!state.isLoading) {
                        // Keyed by the section type string, which lets animateItem and item state
                        // follow a section when the list changes; two sections with the same type
                        // would give duplicate keys, which LazyColumn rejects.
                        itemsIndexed(state.availableSections, key = { _, section ->
                            section.sectionType.sectionType
                        }) { _, section ->
                            val displaySeeMore =
                                section.sectionType.sectionType != TicketsSectionType.RECENTLY_BOUGHT.type && section.sectionType.sectionType != TicketsSectionType.MOST_POPULAR_TICKET.type
                            // Each pager slides up from its own full height while fading in over
                            // 1000 ms; hiding it only fades it out.
                            AnimatedVisibility(
                                visible = isVisible,
                                enter = slideInVertically(
                                    animationSpec = tween(
                                        durationMillis = 1000
                                    ),
                                    initialOffsetY = { it }) + fadeIn(
                                    animationSpec = tween(durationMillis = 1000)
                                ),
                                exit = fadeOut(),
                            ) {
                                // The see-more action is hidden for recently bought and most
                                // popular sections and shown for every other section type.
                                TicketsToBuyHorizontalPager(
                                    modifier = Modifier.animateItem(),
                                    listTitle = section.sectionType.title,
                                    hasMoreSection = displaySeeMore,
                                    nextItemOffsetPercent = .85f,
                                    tickets = section.sectionTickets
                                        .filter { it.isVisibleForPurchase }
                                        .let { tickets ->
                                            // Recently bought tickets keep their order
                                            if (section.sectionType != BuyTicketSection.RECENTLY_BOUGHT) {
                                                // The comparator reads o2 into v1 and o1 into v2, so
                                                // the order is descending: tickets whose discount
                                                // display contains the preference string come first,
                                                // then ones where it does not, then ones with no
                                                // discount or display, because compareValues puts
                                                // null below false. With reduced off, [A no
                                                // discount, B containing "norm", C containing "ulg"]
                                                // becomes B, C, A; sortedWith is stable, so ties
                                                // keep their order.
                                                tickets.sortedWith { o1, o2 ->
                                                    val userPreferenceType =
                                                        if (state.userPreferenceReduced) "ulg" else "norm"
                                                    val v1 = o2.discount?.display?.normalize()
                                                        ?.contains(userPreferenceType)
                                                    val v2 = o1.discount?.display?.normalize()
                                                        ?.contains(userPreferenceType)
                                                    return@sortedWith compareValues(v1, v2)
                                                }
                                            } else {
                                                tickets
                                            }
                                        },
                                    navHostController = navController,
                                    onMoreClicked = {
                                        LannovikNavigationActions(navController).navigateToSeeAllSectionTicketScreen(
                                            ticketSection = section.sectionType
                                        )
                                    }
                                )
                            }
                        }

                        // A zero-height item still gets the 24 dp spacedBy gap, adding space after
                        // the last section.
                        item { Spacer(modifier = Modifier.height(0.dp)) }

                        // The error item appears only when there are no sections; if sections
                        // exist they are shown even with isError set, and an empty list without an
                        // error shows the empty-cities item.
                        if (state.availableSections.isEmpty() && state.isError) {
                            item { BuyTicketErrorSection() }
                        } else if (state.availableSections.isEmpty()) {
                            item { BuyTicketCitiesEmpty() }
                        }
                    }
                }
            }
        },
        navController = navController,
        title = title,
        hazeState = hazeState,
        topBarColor = scrollResult,
    )
    // Drawn after the scaffold, so the overlay sits above it for as long as loading lasts.
    if (state.isLoading) {
        BusFullScreenOverlay(
            modifier = Modifier.fillMaxSize()
        )
    }
}
