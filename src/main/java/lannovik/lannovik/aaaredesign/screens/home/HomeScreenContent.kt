package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Holds State and MutableState references rather than values, so reads inside invoke happen during
 * composition and trigger recomposition when they change.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
internal class HomeScreenContent(
    private val homeViewModel: HomeViewModel,
    private val refreshState: PullToRefreshState,
    private val showCitiesList: MutableState<Boolean>,
    private val globalAppState: LannovikActivityViewModel,
    private val homeStateDelegate: State<HomeUiState>,
    private val refreshingDelegate: MutableState<Boolean>,
    private val listState: LazyListState,
    private val navController: NavHostController,
    private val ignoreTicketRefreshDelegate: MutableState<Boolean>,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val localDestiny: Density,
    private val recentlyBoughtTicketsPaddingDelegate: MutableState<Dp>,
    private val topBarHeightDelegate: MutableState<Dp>,
    private val bannersListDelegate: State<List<Banner>>,
    private val buttonHeightDelegate: MutableState<Dp>,
    private val showBlockadeInfoDelegate: State<Boolean>,
) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        // While loading or while a ticket to show is processing, the bus overlay replaces the
        // whole list, so pull-to-refresh is unavailable then.
        if (homeStateDelegate.value.isLoading || homeStateDelegate.value.isTicketToShowProcessing) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                BusFullScreenOverlay()
            }
        } else {
            // onRefresh is remembered per homeViewModel, so the same action instance is passed
            // across recompositions.
            PullToRefreshBox(
                isRefreshing = refreshingDelegate.value,
                state = refreshState,
                onRefresh = remember(homeViewModel) { RefreshAction(homeViewModel = homeViewModel) },
                content = {
                    RefreshContent(
                        listState = listState,
                        homeStateDelegate = homeStateDelegate,
                        navController = navController,
                        ignoreTicketRefreshDelegate = ignoreTicketRefreshDelegate,
                        sharedTransitionScope = sharedTransitionScope,
                        animatedVisibilityScope = animatedVisibilityScope,
                        homeViewModel = homeViewModel,
                        localDestiny = localDestiny,
                        recentlyBoughtTicketsPaddingDelegate = recentlyBoughtTicketsPaddingDelegate,
                        topBarHeightDelegate = topBarHeightDelegate,
                        showCitiesList = showCitiesList,
                        bannersList = bannersListDelegate,
                        buttonHeightDelegate = buttonHeightDelegate
                    )
                }
            )
        }
        // The cities sheet sits outside the loading branch, so it can stay open over the bus
        // overlay.
        if (showCitiesList.value) {
            // Scoped to the sheet's if block, so it resets to false each time the sheet reopens.
            val rememberModalBottomSheetState = remember { mutableStateOf(false) }
            BaseBottomSheet(
                true,
                onDismiss = remember(homeViewModel) {
                    {
                        // Dismissing rechecks the user's location before hiding the sheet.
                        homeViewModel.checkUserLocation()
                        showCitiesList.value = false
                    }
                },
                sheetContent = { CitiesListContent(homeViewModel, rememberModalBottomSheetState, showCitiesList) },
                isSheetExtendFully = rememberModalBottomSheetState.value,
            )
        }
        val viewError = homeStateDelegate.value.viewError
        // The error modal is shown only when showError is set and viewError is neither null nor
        // empty.
        if (homeStateDelegate.value.showError && !viewError.isNullOrEmpty()) {
            ErrorDialogBottomModal(
                onDismiss = remember(homeViewModel) { { homeViewModel.dismissError() } },
                onClose = remember(homeViewModel) { { homeViewModel.dismissError() } },
                closeText = stringResource(id = R.string.closeButton),
                showCloseButton = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                message = homeStateDelegate.value.viewError ?: stringResource(id = R.string.error_unexpected),
                containerColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                contentColor = LannovikTheme.colors.fgDefault,
            )
        }

        //blockade overlay
        if (showBlockadeInfoDelegate.value) {
            // The blockade dialog is composed last, after the sheet and the error modal.
            globalAppState.appBlockadeManager.blockadeDialog()
        }
    }
}
