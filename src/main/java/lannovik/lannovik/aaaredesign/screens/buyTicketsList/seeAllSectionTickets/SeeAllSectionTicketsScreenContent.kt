/*
 * Wraps the section's ticket list in a pull-to-refresh container and passes the screen's state,
 * view model and shared UI holders through to SeeAllSectionTicketsContent. The class is built once
 * with these collaborators and is then called like a composable with the scaffold padding. A pull
 * runs refreshTickets, which asks the view model to reload the section only when the current state
 * has no filter data. The spinner follows the external refreshing flag, which this code reads but
 * never sets.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController

import dev.chrisbanes.haze.HazeState

class SeeAllSectionTicketsScreenContent(
    private val seeAllSectionTicketsState: State<SeeAllSectionTicketsState>,
    private val seeAllSectionTicketsViewModel: SeeAllSectionTicketsViewModel,
    private val sectionType: Int,
    private val refreshState: PullToRefreshState,
    private val refreshing: MutableState<Boolean>,
    private val hazeState: HazeState,
    private val animatedColor: androidx.compose.ui.graphics.Color,
    private val listState: LazyListState,
    private val navController: NavHostController,
    private val localDensity: Density,
    private val filterButtonHeight: MutableState<Dp>,
    private val filtersPageShow: MutableState<Boolean>
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        // Reading refreshing.value during composition subscribes invoke to the flag, so the
        // indicator recomposes whenever the flag's owner changes it.
        val isRefreshing = refreshing.value

        // The lambda is remembered, keyed on the state holder, view model and section type, so
        // PullToRefreshBox gets the same instance across recompositions unless one of those keys
        // changes.
        val onRefresh = remember(seeAllSectionTicketsState, seeAllSectionTicketsViewModel, sectionType) {
            {
                refreshTickets(
                    seeAllSectionTicketsViewModel = seeAllSectionTicketsViewModel,
                    sectionType = sectionType,
                    seeAllSectionTicketsState = seeAllSectionTicketsState
                )
            }
        }

        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            state = refreshState,
            content = {
                SeeAllSectionTicketsContent(
                    hazeState = hazeState,
                    paddingValues = paddingValues,
                    animatedColor = animatedColor,
                    listState = listState,
                    seeAllTicketsState = seeAllSectionTicketsState,
                    seeAllTicketsViewModel = seeAllSectionTicketsViewModel,
                    navController = navController,
                    localDensity = localDensity,
                    filterButtonHeight = filterButtonHeight,
                    filtersPageShow = filtersPageShow
                )
            }
        )
    }

    // Reloads the section only while no filters are present
    private fun refreshTickets(
        seeAllSectionTicketsViewModel: SeeAllSectionTicketsViewModel,
        sectionType: Int,
        seeAllSectionTicketsState: State<SeeAllSectionTicketsState>
    ) {
        // The state is read when the pull happens, not when the lambda was created, so the latest
        // filters decide. For example, with one filter entry a pull requests nothing, and the
        // indicator depends only on the refreshing flag.
        if (seeAllSectionTicketsState.value.filtersData.isEmpty()) {
            seeAllSectionTicketsViewModel.getSectionTickets(sectionType)
        }
    }
}
