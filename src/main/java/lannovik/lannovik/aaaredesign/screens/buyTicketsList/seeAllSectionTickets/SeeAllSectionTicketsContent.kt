/*
 * Shows a blurred, scrolling list of one section's ticket types, with a floating filter button and
 * a count badge over its bottom edge. The main composable reads SeeAllSectionTicketsState each
 * time it recomposes. While loading it shows only an indicator. Otherwise it shows an optional
 * discount toggle, one card per ticket, a footer spacer and any matching empty or error
 * placeholders. The filter button writes its measured height into filterButtonHeight, and
 * FooterItem reads it to reserve the same space at the end of the list. Tapping the button sets
 * filtersPageShow, while clearing filters goes through the view model.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.smallBold
import lannovik.lannovik.aaaredesign.components.SecondaryButton

/**
 * The caller owns every state holder passed in: listState, filterButtonHeight and filtersPageShow
 * are read or written here, while the view model and navController are only forwarded.
 */
@Composable
internal fun SeeAllSectionTicketsContent(
    hazeState: HazeState,
    paddingValues: PaddingValues,
    animatedColor: Color,
    listState: LazyListState,
    seeAllTicketsState: State<SeeAllSectionTicketsState>,
    seeAllTicketsViewModel: SeeAllSectionTicketsViewModel,
    navController: NavHostController,
    localDensity: Density,
    filterButtonHeight: MutableState<Dp>,
    filtersPageShow: MutableState<Boolean>,
) {

    // The Box is the haze source for hazeState, and the LazyColumn inside applies the effect from
    // the same state, so both must receive the same hazeState instance.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .hazeSource(state = hazeState)
    ) {
        // The top inset comes from the state's topViewPadding and the bottom inset from the
        // surrounding scaffold padding, so changing either shifts where the first and last items
        // can rest.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .hazeEffect(
                    state = hazeState,
                    style = HazeStyle(
                        blurRadius = 8.dp,
                        tint = HazeTint(animatedColor),
                        noiseFactor = 0.2f,
                    ),
                    block = { blurEnabled = true }
                )
                .statusBarsPadding()
                .padding(horizontal = 24.dp),
            state = listState,
            contentPadding = PaddingValues(
                top = seeAllTicketsState.value.topViewPadding,
                bottom = paddingValues.calculateBottomPadding()
            ),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // While loading, only the 140dp indicator is emitted, so the toggle, tickets, footer
            // and every placeholder are skipped.
            if (seeAllTicketsState.value.isLoading) {
                item {
                    PrimaryLoadingIndicator(
                        modifier = Modifier.height(140.dp)
                    )
                }
            } else {

                if (seeAllTicketsState.value.showToggle) {
                    item {
                        ToggleItem(
                            seeAllTicketsState,
                            seeAllTicketsViewModel
                        )
                    }
                }

                // The index is ignored and no key is given, so rows are matched to tickets by
                // position.
                itemsIndexed(seeAllTicketsState.value.tickets) { _, ticket ->
                    TicketItem(ticket = ticket, navController = navController)
                }

                // The footer is emitted even when tickets are empty, so the last real item can
                // scroll above the overlaid filter button.
                item {
                    FooterItem(
                        localDensity = localDensity,
                        filterButtonHeight = filterButtonHeight
                    )
                }

                // With no tickets shown but filter sections present and allTicketSize above zero,
                // the filters removed everything, e.g. allTicketSize 5 with 0 matches; this item
                // comes after the footer spacer.
                if (seeAllTicketsState.value.tickets.isEmpty() && seeAllTicketsState.value.filtersData.isNotEmpty() && seeAllTicketsState.value.allTicketSize > 0) {
                    item {
                        EmptyFilteredItem(seeAllTicketsViewModel, seeAllTicketsState)
                    }
                }

                // This check is independent of the one above, so with no tickets, isError set and
                // a positive allTicketSize, both the filtered-empty item and the error item
                // appear.
                if (seeAllTicketsState.value.tickets.isEmpty() && seeAllTicketsState.value.isError) {
                    item {
                        ErrorItem({ }, { })
                    }
                }
                else if (seeAllTicketsState.value.allTicketSize == 0) {
                    // This branch is reached only when the error case did not match, so an error
                    // with zero total tickets shows just the error item.
                    item {
                        EmptyStateWithNoFiltersItem(
                            onNavigateToHomeScreen = { },
                            onRefreshHomeScreen = { })
                    }
                }
            }
        }

        // The button overlay exists only while there are filter sections, so filterButtonHeight is
        // not updated otherwise.
        if (seeAllTicketsState.value.filtersData.isNotEmpty()) {
            // ile zaznaczonych filtrów
            val items = seeAllTicketsState.value.filtersData
                .flatMap { it.filterSectionData }
                .map { it.isSelected }
                .filter { it }
            // With sections holding flags [true,false] and [true,true], flatMap yields four flags,
            // the filter keeps three, and the badge reads 3.
            val selectedCount = items.size

            // The overlay fills the screen and is drawn after the list, so it sits above it,
            // pinned bottom-centre above the navigation bar.
            Box(
                modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // TopEnd alignment puts the Badge over the button's top-right corner.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopEnd
                ) {
                    // onGloballyPositioned turns the pixel height into dp through localDensity
                    // each time the button is laid out; FooterItem reads that value, so the footer
                    // recomposes to match.
                    PrimaryButton(
                        modifier = Modifier
                            .wrapContentWidth()
                            .onGloballyPositioned { coordinates ->
                                filterButtonHeight.value =
                                    with(localDensity) { coordinates.size.height.toDp() }
                            },
                        buttonModifier = Modifier
                            .wrapContentWidth()
                            .padding(horizontal = 12.dp),
                        text = stringResource(R.string.title_filter_button),
                        containerColor = LannovikTheme.colors.bgAccentTertiary,
                        iconPainter = painterResource(id = R.drawable.ic_filter_new),
                        enabled = true,
                        contentColor = LannovikTheme.colors.white,
                        onClick = {
                            if (!filtersPageShow.value) {
                                // The flag is written only when false, so repeated taps leave an
                                // already-open filters page untouched.
                                filtersPageShow.value = true
                            }
                        },
                    )

                    // No badge is drawn when no filter option is selected.
                    if (selectedCount > 0) {
                        Badge(
                            containerColor = LannovikTheme.colors.filterBadgeColor,
                            content = {
                                Text(
                                    text = selectedCount.toString(),
                                    color = Color.Black,
                                    style = smallBold
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * AnimatedVisibility with a constant true never animates here; it only supplies the
 * AnimatedVisibilityScope that the toggle content needs.
 */
@Composable
private fun ToggleItem(
    seeAllTicketsState: State<SeeAllSectionTicketsState>,
    seeAllTicketsViewModel: SeeAllSectionTicketsViewModel
) {
    // The discount toggle (normal / reduced / other) of DiscountToggleContent.
    AnimatedVisibility(visible = true) {
        // DiscountToggleContent returns something that is called with this AnimatedVisibilityScope
        // as its argument.
        DiscountToggleContent(seeAllTicketsViewModel, seeAllTicketsState)(this)
    }
}

/**
 * An empty full-width box whose height follows filterButtonHeight, matching the space the floating
 * filter button covers.
 */
@Composable
private fun FooterItem(
    localDensity: Density,
    filterButtonHeight: MutableState<Dp>,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(filterButtonHeight.value)
    )
}

/**
 * Each ticket row is a BuyTicketsCard with the shared navController passed through.
 */
@Composable
private fun TicketItem(
    ticket: TicketTypeEntity, navController: NavHostController
) {
    BuyTicketsCard(ticket = ticket, navController = navController)
}

/**
 * Shown when filters hide every ticket: a message without a refresh button, then two equal-width
 * buttons.
 */
@Composable
private fun EmptyFilteredItem(
    seeAllTicketsViewModel: SeeAllSectionTicketsViewModel,
    seeAllTicketsState: State<SeeAllSectionTicketsState>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val msg = stringResource(R.string.all_empty_with_filters_msg)

        EmptyTicketsViewStandard(
            emptyViewTitle = msg,
            enabledRefreshTypes = emptyList(),
            showBtnRefresh = false,
            showSeparatedTr = false
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 56.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // clearFilters is the view model call that resets the selection, so a list that is
            // only empty because of filters can fill again.
            SecondaryButton(
                modifier = Modifier.Companion.weight(1f),
                text = stringResource(R.string.all_empty_with_filters_retry),
                onClick = { seeAllTicketsViewModel.clearFilters() }
            )

            // This fixed gap separates the two weighted buttons, so each takes half of the
            // remaining width.
            Spacer(modifier = Modifier.Companion.width(24.dp))


            // At its only call site filtersData is already non-empty, so this button is shown
            // there.
            if (seeAllTicketsState.value.filtersData.isNotEmpty()) {
                SecondaryButton(
                    modifier = Modifier.Companion.weight(1f),
                    text = stringResource(R.string.all_empty_with_filters_change_filters),
                    onClick = { }
                )
            }
        }
    }
}

/**
 * Wraps GeneralErrorContainer, forwarding onErrorClick as its retry action and onSmallRefresh
 * unchanged, with 32dp of vertical padding.
 */
@Composable
private fun ErrorItem(onErrorClick: () -> Unit, onSmallRefresh: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 32.dp)
    ) {
        GeneralErrorContainer(
            onRetryClick = { onErrorClick() }, onSmallRefresh = { onSmallRefresh() })
    }
}

/**
 * Public wrapper that passes onRefreshHomeScreen to AllEmptyWithNoFilters as its onSmallRefresh
 * action.
 */
@Composable
fun EmptyStateWithNoFiltersItem(
    onNavigateToHomeScreen: () -> Unit, onRefreshHomeScreen: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 32.dp)
    ) {
        AllEmptyWithNoFilters(
            onNavigateToHomeScreen = { onNavigateToHomeScreen() },
            onSmallRefresh = { onRefreshHomeScreen() }
        )
    }
}
