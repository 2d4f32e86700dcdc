/*
 * Builds the home screen from stacked layers that all read State holders passed in by the caller.
 * HomeScreenContent emits a haze-source Box whose Scaffold hosts ConstraintContent, then the top
 * bar, then a bottom column with recent tickets and the buy button, then a tutorial pager when one
 * is pending. ConstraintContent switches between a full-screen loading overlay and a
 * pull-to-refresh list, and adds the city sheet, error modal and blockade dialog. Values such as
 * showCitiesList and recentlyBoughtTicketsPadding are written in one layer and read in another;
 * HomeScreenContent hands its own instances straight to ConstraintContent.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.appManagers.WalletData
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.TutorialPager
import lannovik.lannovik.aaaredesign.components.views.MostPopularTicketView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Holds the Scaffold body and is rebuilt on each Scaffold content recomposition. It keeps no state
 * beyond the references it is given and reads each State's current value while composing.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
internal class ConstraintContent(
    private val homeViewModel: HomeViewModel,
    private val refreshState: PullToRefreshState,
    private val showCitiesList: MutableState<Boolean>,
    private val globalAppState: LannovikActivityViewModel,
    private val homeStateDelegate: State<HomeState>,
    private val refreshingDelegate: MutableState<Boolean>,
    private val listState: LazyListState,
    private val navController: NavHostController,
    private val ignoreTicketRefreshDelegate: MutableState<Boolean>,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val localDestiny: Density,
    private val recentlyBoughtTicketsPaddingDelegate: MutableState<Dp>,
    private val topBarHeightDelegate: MutableState<Dp>,
    private val bannersListDelegate: State<List<@Composable () -> Unit>>,
    private val buttonHeightDelegate: MutableState<Dp>,
    private val showBlockadeInfoDelegate: State<Boolean>,
) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        // While isLoading or isTicketToShowProcessing is true, only the bus overlay is composed
        // and the pull-to-refresh list is left out entirely. listState lives with the caller, so
        // it keeps its value across the switch.
        if (homeStateDelegate.value.isLoading || homeStateDelegate.value.isTicketToShowProcessing) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                BusFullScreenOverlay()
            }
        } else {
            PullToRefreshBox(
                isRefreshing = refreshingDelegate.value,
                state = refreshState,
                onRefresh = remember(homeViewModel) { HomeScreenCheckCityHash(viewModel = homeViewModel) },
                content = {
                    PullToRefreshContent(
                        listState = listState,
                        homeState = homeStateDelegate,
                        navController = navController,
                        ignoreTicketRefresh = ignoreTicketRefreshDelegate,
                        sharedTransitionScope = sharedTransitionScope,
                        animatedVisibilityScope = animatedVisibilityScope,
                        homeViewModel = homeViewModel,
                        localDestiny = localDestiny,
                        recentlyBoughtTicketsPadding = recentlyBoughtTicketsPaddingDelegate,
                        topBarHeight = topBarHeightDelegate,
                        showCitiesList = showCitiesList,
                        bannersList = bannersListDelegate,
                        buttonHeight = buttonHeightDelegate
                    )(this)
                }
            )
        }
        // The sheet exists only while showCitiesList is true and is always given isVisible = true,
        // so closing it means clearing the flag. onDismiss calls checkUserLocation first and only
        // then clears it.
        if (showCitiesList.value) {
            // This is remembered inside the branch, so the expandable flag starts at false each
            // time the sheet is reopened. CitiesDialogContent receives it as a MutableState, and
            // the sheet reads its value as expandable.
            val rememberModalBottomSheetState = remember { mutableStateOf(false) }
            BaseBottomSheet(
                isVisible = true,
                onDismiss = remember(homeViewModel) {
                    {
                        homeViewModel.checkUserLocation()
                        showCitiesList.value = false
                    }
                },
                expandable = rememberModalBottomSheetState.value,
                content = { CitiesDialogContent(homeViewModel, rememberModalBottomSheetState, showCitiesList)() },
            )
        }
        val viewError = homeStateDelegate.value.viewError
        // Both conditions must hold, so showError true with a null or empty viewError shows no
        // modal. Dismiss and confirm both call dismissError.
        if (homeStateDelegate.value.showError && !viewError.isNullOrEmpty()) {
            ErrorDialogBottomModal(
                onDismiss = remember(homeViewModel) { { homeViewModel.dismissError() } },
                onConfirm = remember(homeViewModel) { { homeViewModel.dismissError() } },
                buttonText = stringResource(id = R.string.closeButton),
                isDismissible = true,
                title = homeStateDelegate.value.viewError ?: stringResource(id = R.string.error_unexpected),
            )
        }

        //blockade overlay
        if (showBlockadeInfoDelegate.value) {
            // getBlockadeDialog returns a composable function that is invoked at once. The dialog
            // is therefore part of this composition only while showBlockadeInfo is true.
            globalAppState.appBlockadeManager.getBlockadeDialog()()
        }
    }
}

/**
 * Implements a composable () -> Unit, so an instance can be passed wherever a composable lambda is
 * expected. Each invoke reads the current value of every State it holds, so recomposition follows
 * those values.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
class HomeScreenContent (
    private val hazeState: HazeState,
    private val modifier: Modifier,
    private val homeViewModel: HomeViewModel,
    private val refreshState: PullToRefreshState,
    private val showCitiesList: MutableState<Boolean>,
    private val globalAppState: LannovikActivityViewModel,
    private val homeState: State<HomeState>,
    private val refreshing: MutableState<Boolean>,
    private val listState: LazyListState,
    private val navController: NavHostController,
    private val ignoreTicketRefresh: MutableState<Boolean>,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val localDestiny: Density,
    private val recentlyBoughtTicketsPadding: MutableState<Dp>,
    private val topBarHeight: MutableState<Dp>,
    private val bannersList: State<List<@Composable () -> Unit>>,
    private val buttonHeight: MutableState<Dp>,
    private val showBlockadeInfo: State<Boolean>,
    private val animatedColor: Color,
    private val scrollItemIndex: State<Int>,
    private val walletInfo: State<WalletData>,
    private val walletValue: State<String>,
    private val bottomBarPadding: Dp,
    private val remainingBlockadeTime: State<Long>,
    private val homeCoroutineScope: CoroutineScope,
    private val isPopularTicketsViewExpanded: MutableState<Boolean>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This Box and the Scaffold inside it are both registered as haze sources on the same
        // hazeState, the Box at zIndex 0. The Scaffold's container colour is transparent, so it
        // paints no background of its own.
        Box(
            modifier = Modifier.hazeSource(hazeState, zIndex = 0f)
        ) {
            Scaffold(
                modifier = modifier.hazeSource(hazeState),
                containerColor = Color.Transparent
            ) { paddingValues ->
                ConstraintContent(
                    homeViewModel = homeViewModel,
                    refreshState = refreshState,
                    showCitiesList = showCitiesList,
                    globalAppState = globalAppState,
                    homeStateDelegate = homeState,
                    refreshingDelegate = refreshing,
                    listState = listState,
                    navController = navController,
                    ignoreTicketRefreshDelegate = ignoreTicketRefresh,
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedVisibilityScope,
                    localDestiny = localDestiny,
                    recentlyBoughtTicketsPaddingDelegate = recentlyBoughtTicketsPadding,
                    topBarHeightDelegate = topBarHeight,
                    bannersListDelegate = bannersList,
                    buttonHeightDelegate = buttonHeight,
                    showBlockadeInfoDelegate = showBlockadeInfo
                )(paddingValues)
            }
        }

        // Top bar laid over the scaffold content, as wide as the screen for the bar's fillToConstraints width
        ConstraintLayout(Modifier.fillMaxWidth()) {
            HomeTopBar(
                hazeState = hazeState,
                animatedColor = animatedColor,
                localDestiny = localDestiny,
                topBarHeight = topBarHeight,
                scrollItemIndex = scrollItemIndex,
                homeState = homeState,
                showCitiesList = showCitiesList,
                navController = navController,
                walletInfo = walletInfo,
                walletValue = walletValue
            )
        }

        // This layer is hidden only while isLoading is true. Unlike ConstraintContent, it stays
        // composed during isTicketToShowProcessing, so the buy button remains present alongside
        // the bus overlay.
        if (!homeState.value.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The same padding is added above and below the column. For example, a
                // bottomBarPadding of 56.dp gives 76.dp on each side, lifting the column 76.dp off
                // the bottom edge of the BottomCenter box.
                Column(
                    modifier = Modifier
                        .padding(vertical = 20.dp + bottomBarPadding),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The ticket view is shown only for a non-empty lastBoughtTickets. onComputed
                    // stores the reported number as dp in recentlyBoughtTicketsPadding, which
                    // ConstraintContent forwards to the list. When the tickets list empties, the
                    // view disappears but the stored padding keeps its last value.
                    if (homeState.value.lastBoughtTickets.isNotEmpty()) {
                        Box(
                            modifier = Modifier.padding(horizontal = 24.dp)
                        ) {
                            MostPopularTicketView(
                                visible = isPopularTicketsViewExpanded.value,
                                navController = navController,
                                lastBoughtTickets = homeState.value.lastBoughtTickets,
                                onExpand = { isPopularTicketsViewExpanded.value = it },
                                onComputed = { recentlyBoughtTicketsPadding.value = it.dp }
                            )
                        }
                    }

                    // A remainingBlockadeTime above zero disables the button and formats
                    // blockade_blockedFor with that value. For example, 30 gives a disabled button
                    // with 30 in its text, while 0 or a negative value enables it with the
                    // buy-ticket title.
                    PrimaryButton(
                        enabled = remainingBlockadeTime.value <= 0,
                        text = when (remainingBlockadeTime.value > 0){
                            true -> stringResource(R.string.blockade_blockedFor,
                                remainingBlockadeTime.value
                            )

                            false -> stringResource(R.string.title_buy_ticket)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                        onClick = {
                            when {
                                // The blockade branch runs showBlockade in a coroutine launched in
                                // homeCoroutineScope, so the click handler returns at once.
                                // Otherwise the click navigates to the first buy-ticket step.
                                remainingBlockadeTime.value > 0 -> {
                                    homeCoroutineScope.launch {
                                        showBlockade(globalAppState)
                                    }
                                }

                                else -> {
                                    // A new LannovikNavigationActions wrapper is built around the
                                    // same navController on each click.
                                    LannovikNavigationActions(navController).navigateToBuyTicketFirstStep()
                                }
                            }
                        }
                    )
                }
            }
        }

        // The pager is shown whenever tutorialDetails is non-null. Only onRead calls
        // markTutorialAsRead, because onDismiss performs no action.
        homeState.value.tutorialDetails?.let { tutorialDetails ->
            TutorialPager(
                appStateManager = LocalUserState.current,
                hazeState = hazeState,
                tutorialDetails = tutorialDetails,
                onDismiss = {},
                onRead = {
                    homeViewModel.markTutorialAsRead()
                },
            )
        }
    }
}
