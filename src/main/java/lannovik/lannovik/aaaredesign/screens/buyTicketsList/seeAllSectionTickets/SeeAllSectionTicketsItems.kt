/*
 * Composable pieces for the "see all" ticket list, all laid out across the full width. The empty
 * states go through EmptyTicketsViewStandard, a title over an optional refresh button, while
 * GeneralErrorContainer shows a fixed unexpected-error message with a retry button. Nothing here
 * decides which piece to show; that choice is left to the caller.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.views.tickets.BaseTicketView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.models.tickets.ToBuyTicketItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading4

/**
 * The list items of the "see all" ticket list that the content names: loading, ticket card, empty
 * and error states.
 */
@Composable
internal fun PrimaryLoadingIndicator(modifier: Modifier = Modifier) {
    // fillMaxWidth is chained after the caller's modifier, so the box spans the available width
    // and Center puts the spinner in the middle of it.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Tinted with the theme's accent colour rather than the indicator's default.
        CircularProgressIndicator(color = LannovikTheme.colors.fgAccent)
    }
}

/** A ticket to buy; tapping it opens the purchase (BaseTicketView navigates with the controller). */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun BuyTicketsCard(ticket: TicketTypeEntity, navController: NavHostController) {
    // ToBuyTicketItem selects the purchase styling and showPrice = true puts the price on the
    // card.
    BaseTicketView(style = ToBuyTicketItem(), ticketTypeEntity = ticket, showPrice = true, controller = navController)
}

/**
 * A centred title with an optional refresh button below it, 16 dp apart. onRefresh defaults to a
 * no-op, so a caller that sets showBtnRefresh but passes no handler gets a button that does
 * nothing.
 */
@Composable
internal fun EmptyTicketsViewStandard(
    emptyViewTitle: String,
    enabledRefreshTypes: List<Any>,
    showBtnRefresh: Boolean,
    showSeparatedTr: Boolean,
    onRefresh: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // TextAlign.Center centres each line of a wrapped title, while the column's
        // horizontalAlignment only centres the text block itself.
        Text(text = emptyViewTitle, style = heading4, color = LannovikTheme.colors.fgDefault, textAlign = TextAlign.Center)
        // Only showBtnRefresh decides whether the button appears.
        if (showBtnRefresh) SecondaryButton(text = stringResource(R.string.refresh), onClick = onRefresh)
    }
}

/**
 * Fixed unexpected-error text above a try-again button that calls onRetryClick.
 */
@Composable
internal fun GeneralErrorContainer(onRetryClick: () -> Unit, onSmallRefresh: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Styled as body text, unlike the heading4 titles of the empty states.
        Text(text = stringResource(R.string.error_unexpected), style = body, color = LannovikTheme.colors.fgDefault, textAlign = TextAlign.Center)
        SecondaryButton(text = stringResource(R.string.try_again), onClick = onRetryClick)
    }
}

/**
 * Empty state for a city without tickets. The refresh button is always shown, and tapping it calls
 * onSmallRefresh.
 */
@Composable
internal fun AllEmptyWithNoFilters(onNavigateToHomeScreen: () -> Unit, onSmallRefresh: () -> Unit) {
    EmptyTicketsViewStandard(
        emptyViewTitle = stringResource(R.string.no_ticket_in_city),
        enabledRefreshTypes = emptyList(),
        showBtnRefresh = true,
        showSeparatedTr = false,
        onRefresh = onSmallRefresh
    )
}
