/*
 * Shows the user's past tickets on a settings screen, built entirely from one UI state that a
 * Hilt-provided view model exposes. The state is collected with lifecycle awareness and picks one
 * of three branches in a fixed order: a full-screen loading overlay, an empty-state message with a
 * buy button, or a scrolling list of expired ticket cards. Every way out of the screen, the buy
 * button and each card tap, goes through a LannovikNavigationActions built on the same
 * NavHostController passed in. Nothing is kept here between recompositions; each pass redraws from
 * the latest state value.
 */
package lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.views.tickets.BaseTicketView
import lannovik.lannovik.aaaredesign.models.tickets.BoughtTicketItemWithValidity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.text

/**
 * The model parameter defaults to hiltViewModel(), so callers usually pass only the controller,
 * while a preview or test can supply its own view model.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
@Composable
fun TicketsHistoryScreen(
    navHostController: NavHostController,
    model: TicketsHistoryViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle gathers state only while the lifecycle is at least STARTED, so
    // updates pause in the background; reading through the delegate makes every new state value
    // trigger recomposition of this screen.
    val ticketHistoryUiState by model.uiState.collectAsStateWithLifecycle()
    ScaffoldWithTopBar(
        navController = navHostController,
        title = stringResource(R.string.settings_ticketHistory),
        content = {
            if (ticketHistoryUiState.isLoading) {
                // Full screen loading with overlay
                BusFullScreenOverlay(
                    modifier = Modifier.fillMaxSize(),
                    message = stringResource(R.string.ticketsHistory_downloadTicketsInProgress)
                )
            } else {
                // Reached only when isLoading is false, so an empty list during a load shows the
                // overlay, never the empty message.
                if (ticketHistoryUiState.expiredTicketsList.isEmpty()) {
                    // THERE ARE NO PREVIOUS TICKETS
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The null contentDescription marks the icon as decorative for
                            // accessibility services; the title and description texts below carry
                            // the meaning.
                            Icon(
                                modifier = Modifier.size(34.dp),
                                painter = painterResource(R.drawable.ic_history_tickets),
                                contentDescription = null,
                                tint = LannovikTheme.colors.fgSuccess
                            )
                            Text(
                                text = stringResource(R.string.settings_ticketsHistoryTicketsEmptyTitle),
                                color = LannovikTheme.colors.fgDefault,
                                textAlign = TextAlign.Center,
                                style = heading2,
                            )
                            // The description uses the secondary colour and plain text style, so
                            // it reads as weaker than the heading above it.
                            Text(
                                text = stringResource(R.string.settings_ticketsHistoryTicketsEmptyDesc),
                                color = LannovikTheme.colors.fgSecondary70,
                                textAlign = TextAlign.Center,
                                style = text,
                            )
                        }
                        // This Box fills the same parent as the centred Column and stacks on top
                        // of it, so the button is pinned to the bottom edge independently of the
                        // message, with 16dp of padding below it.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(bottom = 16.dp),
                            contentAlignment = Alignment.BottomCenter
                        ) {
                            // navigationBarsPadding lifts the button above the system navigation
                            // bar; a new LannovikNavigationActions is built from the controller on
                            // each click rather than held in a field.
                            PrimaryButton(
                                modifier = Modifier.navigationBarsPadding(),
                                text = stringResource(R.string.title_buy_ticket),
                                onClick = {
                                    LannovikNavigationActions(navHostController)
                                        .navigateToBuyTicketFirstStep(withClearHistory = true)
                                }
                            )
                        }
                    }
                } else {
                    // DISPLAY EXPIRED TICKETS LIST
                    LazyColumn(
                        modifier = Modifier.padding(top = TopAppBarDefaults.MediumAppBarCollapsedHeight),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // The header is the first lazy item, so it scrolls away with the tickets,
                        // and the 16dp spacedBy gap also separates it from the first card. The
                        // list as a whole is offset at the top by the collapsed medium app bar
                        // height.
                        item {
                            Text(
                                modifier = Modifier.padding(start = 16.dp),
                                text = stringResource(R.string.settings_ticketsHistoryTicketsInfo),
                                color = LannovikTheme.colors.fgDefault,
                                textAlign = TextAlign.Left,
                                style = body,
                            )
                        }
                        // Every ticket gets a freshly constructed default
                        // BoughtTicketItemWithValidity style; this list holds only expired tickets.
                        items(ticketHistoryUiState.expiredTicketsList) { ticket ->
                            BaseTicketView(
                                style = BoughtTicketItemWithValidity(),
                                singleVariousTicketEntity = ticket,
                                controller = navHostController,
                                onVariousTicketClick = { ticketEntity ->
                                    LannovikNavigationActions(navHostController)
                                        .navigateToBoughtTicketDetailsWithTicketData(ticketEntity)
                                }
                            )
                        }
                        // The spacedBy gap applies before this item as well, so after the last
                        // ticket there are 16dp plus 80dp, 96dp of empty space in total, when the
                        // list is scrolled to its end.
                        item {
                            Spacer(modifier = Modifier.height(80.dp))
                        }
                    }
                }
            }
        }
    )
}
