/*
 * Builds the home screen's scrolling list as a LazyColumn filled in a fixed order: top bar,
 * banners, one row per bought ticket, one row per ticket awaiting activation, then three trailing
 * spacers. Each row is drawn by a small callable object that is built on the spot and invoked
 * either with the item scope or with no arguments. The ticket lists come from the current
 * HomeState value, read when LazyColumn runs its content lambda. The bottom padding grows with
 * recentlyBoughtTicketsPadding.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity

/**
 * Supplies the pull-to-refresh list to a BoxScope content lambda. Each MutableState is held as a
 * holder, and its current value is read only when the list or a child item runs.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class PullToRefreshContent(
    private val listState: LazyListState,
    private val homeState: State<lannovik.lannovik.aaaredesign.screens.home.HomeState>,
    private val navController: NavHostController,
    private val ignoreTicketRefresh: MutableState<Boolean>,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val homeViewModel: HomeViewModel,
    private val localDestiny: Density,
    private val recentlyBoughtTicketsPadding: MutableState<Dp>,
    private val topBarHeight: MutableState<Dp>,
    private val showCitiesList: MutableState<Boolean>,
    private val bannersList: State<List<@Composable () -> Unit>>,
    private val buttonHeight: MutableState<Dp>
) {
    /**
     * Operator invoke lets an instance be called like a BoxScope content lambda, as
     * instance(boxScope).
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // The bottom padding is read here, outside the remembered lambda, so a new value takes
        // effect on each recomposition of invoke; for example, 56.dp of extra padding gives 24 +
        // 56 = 80.dp at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            state = listState,
            contentPadding = PaddingValues(
                top = 24.dp,
                bottom = 24.dp + recentlyBoughtTicketsPadding.value,
            ),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            content = remember<LazyListScope.() -> Unit>(
                listState,
                homeState,
                navController,
                ignoreTicketRefresh,
                sharedTransitionScope,
                animatedVisibilityScope,
                homeViewModel,
                localDestiny
            ) {
                {
                    // The enclosing lambda is remembered against eight objects and is rebuilt only
                    // when one of them is replaced; the State holders are keys as objects, so
                    // changes to their values reuse the same lambda, which reads those values
                    // afresh each time it runs.
                    item {
                        HomeScreenTopBarItem(
                            listState = listState,
                            topBarHeightDelegate = topBarHeight,
                            homeStateDelegate = homeState,
                            showCitiesList = showCitiesList
                        )(this)

                    }

                    item {
                        HomeScreenBannersItem(bannersListDelegate = bannersList)()
                    }

                    // Copied to a List once per run, so the count and every index lookup in the
                    // row lambdas refer to the same snapshot.
                    val list = homeState.value.boughtTickets.toList()
                    // key = null leaves rows keyed by position, so inserting an earlier ticket
                    // shifts the identity of every later row.
                    items(
                        count = list.size,
                        key = null,
                        contentType = ItemContentType(list),
                        itemContent = { index ->
                            BoughtTicketItemContent(
                                items = list,
                                navController = navController,
                                ignoreTicketRefresh = ignoreTicketRefresh,
                                sharedTransitionScope = sharedTransitionScope,
                                animatedVisibilityScope = animatedVisibilityScope
                            )(this, index)
                        }
                    )

                    // Taken as is, without a copy; the row lambdas capture this reference and
                    // index it by the positions counted below.
                    val toActivateTickets: List<TicketForActivationEntity> =
                        homeState.value.toActivateTickets

                    // Activation rows follow all bought-ticket rows, again keyed by position and
                    // typed by ActivationItemContentType over the same list.
                    items(
                        count = toActivateTickets.size,
                        key = null,
                        contentType = ActivationItemContentType(toActivateTickets),
                        itemContent = { index ->
                            ActivationTicketContent(
                                items = toActivateTickets,
                                navController = navController,
                                homeViewModel = homeViewModel,
                                ignoreTicketRefresh = ignoreTicketRefresh
                            )(this, index)
                        }
                    )

                    item {
                        // Receives the buttonHeight holder rather than its value, so the item
                        // reads the height itself when it runs.
                        HomeScreenSpacerItem(
                            localDestiny = localDestiny,
                            buttonHeightDelegate = buttonHeight
                        )()
                    }

                    item {
                        // Also gets the holder, but unlike the spacer above it is invoked with the
                        // item scope.
                        ButtonHeightSpacer(buttonHeight = buttonHeight)(this)
                    }

                    item {
                        // With only fillMaxWidth this Spacer has no height, yet spacedBy still
                        // places 24.dp before it, so the list ends with one more gap.
                        Spacer(
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        )
    }
}
