/*
 * Shows the full ticket list for one section in a scaffold with a scroll-tinted top bar, a sort
 * menu and an optional filter sheet. State flows one way: the view model's uiState is collected
 * here and passed down, and user actions such as sort, filter and clear go back as view-model
 * calls. Tickets for sectionId are requested on every ON_START. The back gesture goes home or pops
 * the back stack, depending on isSkipSectionView.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import dev.chrisbanes.haze.rememberHazeState
import java.util.concurrent.CancellationException
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.views.menus.TicketsListSortDropdownMenu
import lannovik.lannovik.aaaredesign.screens.filters.TicketFilterSheet
import lannovik.lannovik.aaaredesign.utils.rememberScrollAndAnimatedColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeeAllSectionTicketsScreen(
    navController: NavHostController,
    titleRes: Int,
    sectionId: Int,
    isSkipSectionView: Boolean,
    model: SeeAllSectionTicketsViewModel = hiltViewModel()
) {
    // The State holder itself is kept so it can be handed to the content composable, while the
    // delegate below serves reads in this function.
    val uiStateHolder = model.uiState.collectAsState()
    val uiState by uiStateHolder
    val listState = rememberLazyListState()
    val scrollAnimatedColor = rememberScrollAndAnimatedColor(listState = listState)
    val density = LocalDensity.current
    val hazeState = rememberHazeState(true)
    // These are created once per composition and passed down as MutableState objects, so the
    // content composable and the filter sheet check below share the same instances.
    val headerHeight = remember { mutableStateOf(0.dp) }
    val showFilters = remember { mutableStateOf(false) }
    val isRefreshing = remember { mutableStateOf(false) }
    val pullToRefreshState = rememberPullToRefreshState()

    PredictiveBackHandler(false) { progress ->
        try {
            // wait for the back gesture to complete
            progress.collect { }
            // If the section view was skipped to reach this screen, back leads home instead of to
            // the previous back-stack entry.
            if (isSkipSectionView) {
                LannovikNavigationActions(navController).navigateToHome()
            } else {
                navController.popBackStack()
            }
        } catch (ce: CancellationException) {
            // gesture cancelled
        }
    }

    // This runs on each start, including returns from another destination or from the background,
    // so the list is fetched again each time.
    LifecycleEventEffect(event = Lifecycle.Event.ON_START) {
        model.getSectionTickets(sectionId)
    }

    ScaffoldWithTopBar(
        modifier = Modifier,
        navController = navController,
        title = stringResource(titleRes),
        topBarColor = scrollAnimatedColor,
        floatingContent = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                // The menu's label comes from uiState, so a new pick shows only once the view
                // model emits a state with the new sortType.
                val sortType = uiState.sortType
                TicketsListSortDropdownMenu(sortType) {
                    model.sortTicketsList(it)
                }
            }
        },
        hazeState = hazeState,
        content = {
            SeeAllSectionTicketsContent(
                hazeState,
                it,
                scrollAnimatedColor,
                listState,
                uiStateHolder,
                model,
                navController,
                density,
                headerHeight,
                showFilters
            )
        }
    )

    // The sheet exists only while the flag is true. Its dismiss callback clears the flag, which
    // removes the sheet from composition, and apply and clear go straight to the view model.
    if (showFilters.value) {
        val filtersData = uiState.filtersData
        TicketFilterSheet(
            filtersData,
            { model.filterTickets(it) },
            { model.clearFilters() },
        ) { showFilters.value = false }
    }
}
// region PREVIEW
@Composable
fun PreviewBuyTicketsListScreen() {
    // The preview passes zero for titleRes and sectionId and false for isSkipSectionView, and uses
    // the default view model.
    SeeAllSectionTicketsScreen(navController = rememberNavController(), 0, 0, false)
}
//endregion
