/*
 * Renders the scrollable body of a trip details sheet for one journey result.
 * TripDetailsSheetContent builds a lazy list in a fixed order: a header card with the trip summary
 * and times, a row splitting the time into ride, walk and transfer, an optional ticket card, a
 * divider, and one TripNodeItem per leg. Leg names equal to "Origin" or "Destination" (ignoring
 * case) are replaced by the caller's startLocation and destination when those are non-empty.
 * TicketStatusCard picks colours, icon and texts from the TicketState variant and reports taps
 * back with that state. calculateWaitMinutes turns the gap between one leg's end and the next
 * leg's start into whole minutes.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.TransferWithinAStation
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripMode
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripItem.FoundTripItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.ui.textBold
import lannovik.lannovik.aaaredesign.utils.extensions.extractTimeFromTimestamp
import lannovik.lannovik.aaaredesign.utils.extensions.isTripJustByWalk
import lannovik.lannovik.aaaredesign.utils.stringResourceWithBold
import lannovik.lannovik.aaaredesign.utils.timeUtils.secondToTimeString

/**
 * With the defaults, a caller passing only the trip, the locations and the callback gets the
 * buy-ticket card, unless the trip is walk only. A null or empty startLocation or destination
 * keeps the placeholder leg names.
 */
@Composable
fun TripDetailsSheetContent(
    trip: JourneyTripResponse,
    startLocation: String?,
    destination: String?,
    ticketState: TicketState = TicketState.NoTicket,
    showBuyTicket: Boolean = true,
    onBuyTicketClick: (TicketState) -> Unit
) {
    // secondToTimeString needs a Context, so it is read once from the composition here.
    val context = LocalContext.current

    // spacedBy puts 12.dp between every pair of items, the divider included. navigationBarsPadding
    // keeps the last leg clear of the system navigation bar.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            // Trip info header
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = LannovikTheme.colors.bgDrawer
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    FoundTripItem(
                        journeyTripResponse = trip
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(
                            id = R.string.journeyPlanner_travelTime
                        ),
                        color = LannovikTheme.colors.fgDefault70,
                        style = text
                    )

                    Spacer(modifier = Modifier.height(4.dp))
                    // The total comes straight from totalDurationSeconds and is not summed from
                    // the ride, walk and transfer values shown below.
                    Text(
                        text = trip.totalDurationSeconds.secondToTimeString(context),
                        color = LannovikTheme.colors.fgDefault,
                        fontWeight = FontWeight.Bold,
                        style = heading2
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                    // SpaceBetween pins departure to the start edge and arrival to the end edge.
                    // The arrival column aligns End so its label and time sit flush right.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.journeyPlanner_departAt),
                                color = LannovikTheme.colors.fgDefault70,
                                style = text
                            )
                            Text(
                                text = trip.startLocal.extractTimeFromTimestamp(),
                                color = LannovikTheme.colors.fgDefault,
                                style = textBold
                            )
                        }

                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End
                        ) {
                            Text(
                                text = stringResource(R.string.journeyPlanner_arriveAt),
                                color = LannovikTheme.colors.fgDefault70,
                                style = text
                            )
                            Text(
                                text = trip.endLocal.extractTimeFromTimestamp(),
                                color = LannovikTheme.colors.fgDefault,
                                style = textBold
                            )
                        }
                    }

                }
            }
        }

        item {
            // The icon is passed positionally after the named duration. Kotlin only allows that
            // when the named arguments sit in their own positions, so the icon is TimeDetailItem's
            // third parameter.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Break down journey to transport modes
                TimeDetailItem(
                    label = stringResource(R.string.journeyPlanner_drive),
                    duration = trip.rideDurationSeconds, Icons.Default.DirectionsBus,
                )
                TimeDetailItem(
                    label = stringResource(R.string.journeyPlanner_walk),
                    duration = trip.walkDurationSeconds, Icons.AutoMirrored.Filled.DirectionsWalk,
                )
                TimeDetailItem(
                    label = stringResource(R.string.journeyPlanner_transit),
                    duration = trip.transferDurationSeconds,
                    Icons.Default.TransferWithinAStation,
                )
            }
        }

        // Show the ticket status card when a ticket is known, or when buying is enabled, unless the whole trip is walked
        if ((ticketState != TicketState.NoTicket || (ticketState == TicketState.NoTicket && showBuyTicket)) && !trip.isTripJustByWalk()) {
            // The condition above reduces to ticketState != NoTicket || showBuyTicket. A false
            // showBuyTicket therefore hides the card only when there is no ticket, and a known
            // ticket state is always shown unless the trip is walk only.
            item {
                TicketStatusCard(
                    trip = trip,
                    state = ticketState,
                    onBuyTicketClick = {
                        onBuyTicketClick(it)
                    }
                )
            }
        }

        // Separates the summary and ticket items from the per-leg list that follows.
        item {
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        }

        // Trip plan
        itemsIndexed(trip.nodes) { index, node ->

            val tripNode = node.copy(
                from = if (node.from.name.lowercase() == "Origin".lowercase() && !startLocation.isNullOrEmpty()) node.from.copy(
                    name = startLocation
                ) else node.from,
                to = if (node.to.name.lowercase() == "Destination".lowercase() && !destination.isNullOrEmpty()) node.to.copy(
                    name = destination
                ) else node.to
            )

            // getOrNull gives null for the last leg, for example index 2 of three nodes. That leg
            // then has no next start name, so showArrival stays true and waitMinutes is 0.
            val interchangeLocationModel = trip.nodes.getOrNull(index + 1)

            // Start name of the next leg, with the "Origin" placeholder replaced by the chosen start location
            val nextFromName = if (interchangeLocationModel != null && interchangeLocationModel.from.name.lowercase() == "Origin".lowercase() && !startLocation.isNullOrEmpty()) {
                startLocation
            } else {
                // Unlike the current leg, the next leg's start is only checked for the "Origin"
                // placeholder; any other name, including "Destination", is used as is.
                interchangeLocationModel?.from?.name
            }

            // stepIndex counts the non-walk legs before this one, comparing modes to
            // TripMode.WALK.mode ignoring case. For modes [WALK, BUS, WALK, TRAM], index 3 scans
            // indices 0..2 and finds only BUS, giving 1; index 0 scans an empty range and gives 0.
            // showArrival is false when this leg's substituted end name matches the next leg's
            // start name ignoring case, so a shared stop is not listed twice. The wait uses the
            // unmodified times, because the copy only changed from and to.
            TripNodeItem(
                node = tripNode,
                stepIndex = (0..<index).count {
                    !trip.nodes[it].mode.equals(TripMode.WALK.mode, true)
                },
                showArrival = !(nextFromName != null && tripNode.to.name.equals(nextFromName, true)),
                waitMinutes = if (interchangeLocationModel != null) calculateWaitMinutes(
                    node.endLocal,
                    interchangeLocationModel.startLocal
                ) else 0
            )
        }

    }

}

/**
 * Both when expressions cover NoTicket, TicketMayNotSuffice and HasValidTicket. The whole card is
 * clickable and passes the state it was drawn with, so the caller decides what a tap means in each
 * state, not only when buying.
 */
@Composable
private fun TicketStatusCard(
    trip: JourneyTripResponse,
    state: TicketState,
    onBuyTicketClick: (TicketState) -> Unit
) {
    // Each state uses one colour twice: at 10% alpha as the card background and at full strength
    // as the icon tint.
    val (backgroundColor, contentColor) = when (state) {
        is TicketState.NoTicket -> Pair(
            Color(0xFF2196F3).copy(alpha = 0.1f),
            Color(0xFF2196F3)
        )

        is TicketState.TicketMayNotSuffice,
            -> Pair(

            Color(0xFFFF9800).copy(alpha = 0.1f),
            Color(0xFFFF9800)
        )

        is TicketState.HasValidTicket -> Pair(
            Color(0xFF4CAF50).copy(alpha = 0.1f),
            Color(0xFF4CAF50)
        )
    }

    // In the NoTicket branch the plain string is wrapped in buildAnnotatedString, so this subtitle
    // can go to the same Text as the formatted subtitles of the other branches.
    val (icon, title, subtitle) = when (state) {
        is TicketState.NoTicket -> {
            Triple(
                Icons.Default.ShoppingCart,
                stringResource(R.string.buy_ticket),
                buildAnnotatedString { append(stringResource(R.string.info_ticketNotPurchasedForTrip)) }
            )
        }

        is TicketState.HasValidTicket -> {
            Triple(
                Icons.Default.CheckCircle,
                stringResource(R.string.active_ticket_title),
                stringResourceWithBold(
                    id = R.string.ticket_valid_subtitle,
                    state.ticketName
                )
            )
        }

        is TicketState.TicketMayNotSuffice -> {
            // The time shown is the end of the last leg whose mode is not WALK, compared ignoring
            // case. last throws if every leg is walking, so this branch must not be reached for
            // such a trip.
            Triple(
                Icons.Default.Warning,
                stringResource(R.string.ticket_insufficient_title),
                stringResourceWithBold(
                    id = R.string.ticket_insufficient_subtitle,
                    state.ticketName,
                    state.remainingTime,
                    trip.nodes.last { !it.mode.lowercase().equals("WALK".lowercase()) }.endLocal.extractTimeFromTimestamp())
            )
        }
    }

    // clip uses the same rounded shape as the Card, so the clickable ripple stays inside the
    // rounded corners instead of filling the square bounds.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { onBuyTicketClick(state) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,   // vertical alignment
            horizontalAlignment = Alignment.Start   // horizontal alignment
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = contentColor
                )

                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) gives the text column the width left after the 24.dp icon and the
                // 12.dp spacer, so long subtitles wrap rather than push past the card edge.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        color = LannovikTheme.colors.fgDefault,
                        fontWeight = FontWeight.SemiBold,
                        style = textBold
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = subtitle,
                        color = LannovikTheme.colors.fgDefault70,
                        style = text
                    )
                }
            }

            // Adds 12.dp below the icon row on top of the column's 16.dp padding.
            Spacer(modifier = Modifier.height(12.dp))

        }
    }
}

/**
 * LocalDateTime.parse expects ISO local date-time text with no offset. Any parse failure returns
 * 0, which looks the same as no wait.
 */
private fun calculateWaitMinutes(endLocal: String, nextStartLocal: String): Int {
    return try {
        val endTime = LocalDateTime.parse(endLocal)
        val nextStartTime = LocalDateTime.parse(nextStartLocal)
        // MINUTES.between truncates partial minutes toward zero and goes negative if the next leg
        // starts before this one ends. For example, an end at 10:05:30 and a next start at
        // 10:12:00 give 6, not 7. The Long result is narrowed to Int.
        ChronoUnit.MINUTES.between(endTime, nextStartTime).toInt()
    } catch (e: Exception) {
        0 // Return 0 if parsing fails
    }
}
