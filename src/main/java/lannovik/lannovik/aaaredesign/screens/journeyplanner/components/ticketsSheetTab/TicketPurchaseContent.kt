/*
 * Builds a tickets sheet for a planned trip. It has a header with a back button, a card showing
 * the trip and ticket durations, a three-segment tab row with a ticket count on each segment, and
 * a fading content area for the chosen tab. The main composable derives three lists from the
 * supplied pair: bought tickets that are still usable, tickets waiting for activation, and ticket
 * types long enough for the trip. Their sizes go to the tab row and the lists go to the matching
 * content. One saved tab index is shared: the tab row changes it and the animated content reads
 * it, while clicks and navigation leave through callbacks and the nav controller.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.ticketsSheetTab

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails.TicketState
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.extensions.calculateActualTicketDuration
import lannovik.lannovik.aaaredesign.utils.timeUtils.isTicketNotValidYet
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

/**
 * With the default pair, the first element is null, so both bought-ticket lists are empty and only
 * the purchase list can have entries. The tab row reports list positions, so the when branches
 * below only match when each TicketsPlannerTabs tab value equals the position of its title in
 * tabs.
 */
@Composable
fun TicketPurchaseContent(
    trip: JourneyTripResponse,
    ticketState: TicketState,
    pair: Pair<CombinedTicketsResult?, List<TicketTypeEntity>> = Pair(null, emptyList()),
    moveToUserTicketsTab: Boolean = false,
    moveToUserTicketToActivateTab: Boolean = false,
    onBack: () -> Unit,
    navController: NavHostController,
    onBoughtTicketClicked: (VariousTicketEntity) -> Unit = {},
    onTicketActivated: (VariousTicketEntity) -> Unit = {},
    onTicketToBuyClicked: (TicketTypeEntity) -> Unit = {},
    onAllTicketsClicked: () -> Unit = {}

) {
    // If moveToUserTicketsTab is set, the sheet opens on active tickets; otherwise a NoTicket
    // state opens the purchase tab and any other state opens active tickets. For example, false
    // with NoTicket gives TO_PURCHASE_TICKETS. Because the value is saved, later changes to these
    // inputs do not reset it; only the effect below or a tap changes it.
    var selectedTab by rememberSaveable { mutableStateOf(
        if (moveToUserTicketsTab) TicketsPlannerTabs.ACTIVE_TICKETS.tab
        else if (ticketState == TicketState.NoTicket) TicketsPlannerTabs.TO_PURCHASE_TICKETS.tab
        else TicketsPlannerTabs.ACTIVE_TICKETS.tab
    ) }

    // Automatyczne przełączanie zakładki
    var handledMoveToUserTicketsTab by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(moveToUserTicketsTab) {
        // Keyed only on moveToUserTicketsTab, so a change to moveToUserTicketToActivateTab alone
        // does not re-run this. When the flag is false the current selection is left alone. On
        // first composition this can override the initial ACTIVE_TICKETS choice with
        // TO_ACTIVATE_TICKETS. A request already applied before recreation is not applied again.
        if (moveToUserTicketsTab && !handledMoveToUserTicketsTab) {
            selectedTab = if (moveToUserTicketToActivateTab) {
                TicketsPlannerTabs.TO_ACTIVATE_TICKETS.tab
            } else {
                TicketsPlannerTabs.ACTIVE_TICKETS.tab
            }
        }
        // The flag itself is stored, not just true. A false value clears the mark, so a later
        // switch back to true triggers the jump again.
        handledMoveToUserTicketsTab = moveToUserTicketsTab
    }

    // Przefiltrowane listy
    val activeTickets = pair.first?.boughtTickets?.filter { ticket ->
        ticket.validTill?.let { validTill ->
            isValidDate(validTill) || isTicketNotValidYet(validTill)
        } ?: false
    }?.sortedBy { it.validTill } ?: emptyList()
    // Tickets waiting for activation are used unfiltered. The bought list above keeps only tickets
    // that have a validTill that is either currently valid or not yet started, sorted by validTill
    // ascending; a null validTill drops the ticket.
    val inactiveTickets = pair.first?.activationTickets?: emptyList()
    // The ticket's minutes are multiplied by 60 to compare them with the trip's ticket duration in
    // seconds. For example, 90 * 60 = 5400, so a 90-minute ticket is kept for a 5400-second trip,
    // because the comparison is inclusive.
    val availableTickets = pair.second.filter { ticket ->
        ticket.totalValidationTimeInMinutes * 60 >= trip.calculateActualTicketDuration()
    }


    // Tytuły zakładek z liczbą biletów
    val tabs = listOf(
        stringResource(R.string.aciteve) to activeTickets.size,
        stringResource(R.string.toActivate) to  inactiveTickets.size,
        stringResource(R.string.buy_ticket) to availableTickets.size,
    )

    // The order is header, trip card, tab row, then tab content, with fixed spacers between the
    // sections.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back button only calls onBack; leaving the sheet is up to the caller.
            IconButton(
                onClick = onBack,
                modifier = Modifier.size(40.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null,
                    tint = LannovikTheme.colors.fgDefault
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.settings_faqSectionTickets),
                style = MaterialTheme.typography.titleLarge,
                color = LannovikTheme.colors.fgDefault,
                fontWeight = FontWeight.Bold
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Trip info card
        TripInfoCard(trip)

        Spacer(modifier = Modifier.height(20.dp))

        // Taps write the reported index straight into selectedTab, which is saved state, and
        // AnimatedContent below then fades to the new tab.
        TabRowSegmented(
            tabs = tabs,
            selectedIndex = selectedTab,
            onSelect = { selectedTab = it }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Tab content with animation
        AnimatedContent(
            targetState = selectedTab,
            transitionSpec = {
                fadeIn(animationSpec = tween(300)) togetherWith
                        fadeOut(animationSpec = tween(300))
            },
            label = "tab_content"
        ) { tab ->
            when (tab) {
                // Each branch gets the lists computed above, which are rebuilt on every
                // recomposition. A selectedTab value that matches none of the three branches shows
                // nothing, because the when has no else.
                TicketsPlannerTabs.ACTIVE_TICKETS.tab -> {
                    ActiveTicketsContent(
                        tickets = activeTickets,
                        onTicketDetailClicked = onBoughtTicketClicked
                    )
                }
                TicketsPlannerTabs.TO_ACTIVATE_TICKETS.tab -> {
                    InactiveTicketsContent(
                        tickets = inactiveTickets,
                        onActivate = onTicketActivated
                    )
                }
                TicketsPlannerTabs.TO_PURCHASE_TICKETS.tab -> {
                    // Only the purchase branch receives navController and the all-tickets
                    // callback; the other two tabs report work only through their ticket
                    // callbacks.
                    AvailableTicketsContent(
                        tickets = availableTickets,
                        navController = navController,
                        onBuyTicket = onTicketToBuyClicked,
                        onAllTicketsClicked =  onAllTicketsClicked
                    )
                }
            }
        }
    }
}

/**
 * Draws one equal-width segment for each pair, with the title above the count. Tapping a segment
 * passes its list index to onSelect. The segment whose index equals selectedIndex gets a solid
 * fgDefault fill with bgDrawer text; the others are transparent with fgDefault70 text. An index
 * outside the list highlights no segment.
 */
@Composable
private fun TabRowSegmented(
    tabs: List<Pair<String, Int>>, // tytuł zakładki i liczba biletów
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(LannovikTheme.colors.fgDefault.copy(alpha = .08f))
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each pair is split into its title and count; the loop index is the value reported on tap
        // and compared with selectedIndex.
        tabs.forEachIndexed { index, (tabName, numberOfTickets) ->

            val isSelected = selectedIndex == index

            val bgColor = if (isSelected)
                LannovikTheme.colors.fgDefault
            else
                Color.Transparent

            val textColor = if (isSelected) LannovikTheme.colors.bgDrawer else LannovikTheme.colors.fgDefault70


            // weight(1f) gives every segment the same share of the row. The clip comes before
            // background and clickable, so both the fill and the tap ripple follow the rounded
            // corners.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(bgColor)
                    .clickable { onSelect(index) }
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Column (
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // A title can take two lines before it is cut with an ellipsis. The line
                    // height is 90% of bodySmall so two-line titles stay compact, and the row's
                    // Top alignment keeps segments with one-line titles level at the top.
                    Text(
                        text = tabName,
                        color = textColor,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = MaterialTheme.typography.bodySmall.lineHeight * 0.9f,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The count is the size of the matching list, so it always agrees with what
                    // that tab shows.
                    Text(
                        text = numberOfTickets.toString(),
                        color = textColor,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

        }
    }

}

/**
 * Shows trip and ticket duration in minutes, with a hint to pick a ticket for the route.
 */
@Composable
private fun TripInfoCard(trip: JourneyTripResponse) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.05f)
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector =  Icons.Default.ConfirmationNumber,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LannovikTheme.colors.fgDefault
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                // Both durations are seconds divided by 60 with integer division, so they are cut
                // down to whole minutes; for example, 5430 seconds shows as 90. The second value
                // is the same ticket duration used to filter purchasable tickets, so every offered
                // ticket type lasts at least that long.
                Text(
                    text = stringResource(R.string.trip_duration_text,
                        (trip.totalDurationSeconds/60), (trip.calculateActualTicketDuration()/60)),
                    style = MaterialTheme.typography.bodyMedium,
                    color = LannovikTheme.colors.fgDefault,
                    fontWeight = FontWeight.Medium
                )
                // The hint under the durations is in the dimmer fgDefault70 color, so it reads as
                // secondary to the duration line above it.
                Text(
                    text = stringResource(R.string.select_ticket_for_route),
                    style = MaterialTheme.typography.bodySmall,
                    color = LannovikTheme.colors.fgDefault70
                )
            }
        }
    }
}
