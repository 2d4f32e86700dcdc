/*
 * Shows the ticket types the caller passes in as a scrolling list of price-bearing rows, followed
 * by a centred "see all" button and blank space at the bottom. Tapping a row reports that ticket
 * through onBuyTicket, and the button calls onAllTicketsClicked. The caller supplies the list and
 * both callbacks; navController is only handed on to each row.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.ticketsSheetTab

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.views.tickets.BaseTicketView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.models.tickets.ToBuyTicketItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.extensions.isDarkThemeActive

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun AvailableTicketsContent(
    tickets: List<TicketTypeEntity>,
    navController: NavHostController,
    onBuyTicket: (TicketTypeEntity) -> Unit,
    onAllTicketsClicked: () -> Unit
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Rows are built by index over tickets.size, so an empty list shows only the button and
        // the spacer.
        items(tickets.size) { index ->
            val ticket = tickets[index]
            BaseTicketView(
                modifier = Modifier.clickable { onBuyTicket(ticket) },
                style = ToBuyTicketItem(
                    backgroundColor = LannovikTheme.colors.bgControl,
                    backgroundColorInt = if (isDarkThemeActive()) {
                        // Dark theme picks the nightfall resource and light theme the dawn one, so
                        // the colour id follows the bgControl colour passed beside it.
                        R.color.nightfall_bgControl
                    } else R.color.dawn_bgControl
                ),
                ticketTypeEntity = ticket,
                controller = navController,
                onTicketClick = { onBuyTicket(ticket) },
                showPrice = true
            )
        }
        item {
            // fillParentMaxWidth stretches the box to the list's width, so the button is centred
            // across the whole list.
            Box(
                modifier = Modifier.fillParentMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                SecondaryButton(
                    text = stringResource(R.string.see_all),
                    startIconPainter = painterResource(R.drawable.ic_my_tickets),
                    textColor = LannovikTheme.colors.fgDefault70,
                    onClick = {
                        onAllTicketsClicked()
                    }
                )
            }
        }
        item {
            // The trailing 80.dp of blank space lets the button scroll 80.dp above the list's
            // bottom edge.
            Spacer(modifier = Modifier.height(80.dp))
        }
    }
}
