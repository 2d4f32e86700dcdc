/*
 * Renders one found journey-planner trip as a rounded, clickable card and works out its live
 * departure label. FoundTripItem picks the layout. Trips whose every node is in walk mode go to
 * WalkOnlyTripItem, and all others go to TripItemContent. TripItemContent keeps a DepartureState
 * in Compose state and, in a coroutine tied to the response, recomputes it with
 * calculateDepartureState every 30 seconds, so the label, time chip and fade follow the clock.
 * WalkOnlyTripItem has no timer and shows fixed start and end times read from the response. Both
 * cards pass the whole response back through onClick.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripItem

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import kotlinx.coroutines.delay
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.TimeManager
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripMode
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.toLineWithMode
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.DepartureTimeRow
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.extensions.extractTimeFromTimestamp
import lannovik.lannovik.aaaredesign.utils.timeUtils.secondToTimeString

const val MINUTES_40 = 40L * 60L * 10L

/**
 * Chooses the card layout for a response. Because all() is true on an empty list, a trip with no
 * nodes counts as walk-only and gets the walk card, so TripItemContent only ever receives trips
 * with at least one non-walk node.
 */
@Composable
fun FoundTripItem(
    journeyTripResponse: JourneyTripResponse,
    backgroundColor: Color = LannovikTheme.colors.bgControl,
    borderColor: Color = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
    onClick: (JourneyTripResponse) -> Unit = {},
) {
    // Keyed on the response so the scan over nodes reruns only when a different response arrives;
    // the mode check ignores case.
    val isWalkOnly = remember(journeyTripResponse) {
        journeyTripResponse.nodes.all { node ->
            node.mode.equals(TripMode.WALK.mode, ignoreCase = true)
        }
    }

    if (isWalkOnly) {
        WalkOnlyTripItem(
            journeyTripResponse = journeyTripResponse,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            onClick = onClick
        )
    } else {
        TripItemContent(
            journeyTripResponse = journeyTripResponse,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            onClick = onClick
        )
    }
}

/**
 * Card for trips with transit legs. A header row holds the departure label, the non-walk lines and
 * the total duration. A second row holds the departure time chip and a flowing list of the longer
 * steps.
 */
@Composable
private fun TripItemContent(
    journeyTripResponse: JourneyTripResponse,
    backgroundColor: Color,
    borderColor: Color,
    onClick: (JourneyTripResponse) -> Unit,
) {
    val context = LocalContext.current

    // Held without a key, so after the response changes the old state stays on screen until the
    // restarted effect below writes a new one on its first pass.
    var departureTime by remember {
        mutableStateOf(DepartureState())
    }

    // Refreshes the departure label every 30 seconds
    LaunchedEffect(journeyTripResponse) {
        // The first calculation runs before the first delay, so the label is filled as soon as the
        // effect starts. The loop ends only when the effect is cancelled, which happens when the
        // item leaves composition or journeyTripResponse changes. Each pass reads the current time
        // anew, so minute counts move forward in 30-second steps.
        while (true) {
            departureTime = calculateDepartureState(journeyTripResponse, context)
            delay(30000)
        }
    }
    // clip comes before clickable so the press indication stays inside the rounded corners. alpha
    // is last in the chain, after background, border and padding, so when isDeparted is set only
    // the content fades to half opacity while the card fill and outline keep full strength.
    Column(

        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick(journeyTripResponse) }
            .fillMaxWidth()
            .background(
                backgroundColor,
                RoundedCornerShape(16.dp)
            )
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(18.dp)
            .alpha(if (departureTime.isDeparted) 0.5f else 1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Label text from calculateDepartureState; when isDeparted it is drawn at 60% of
                // the default foreground, on top of the card-wide fade.
                Text(
                    modifier = Modifier,
                    style = body,
                    text = departureTime.text,
                    color = if (departureTime.isDeparted)
                        LannovikTheme.colors.fgDefault.copy(alpha = 0.6f)
                    else
                        LannovikTheme.colors.fgDefault,
                    textAlign = TextAlign.Start
                )

                // Pairs each line with its mode. Pairs whose mode equals the walk mode are dropped
                // so only transit lines appear, and weight(1f) lets this middle part take whatever
                // width the label and duration leave.
                val lines = journeyTripResponse.nodes.toLineWithMode()
                TransportLinesAndTypes(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 6.dp),
                    linesAndMode = lines.filter { node -> node.first.mode != TripMode.WALK.mode }
                )

                // Total trip duration in seconds, turned into display text by secondToTimeString
                // using the context.
                Text(
                    modifier = Modifier,
                    style = body,
                    text = journeyTripResponse.totalDurationSeconds.secondToTimeString(context),
                    color = LannovikTheme.colors.fgDefault,
                    textAlign = TextAlign.End
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Time chip. timeText is either a minute count such as "12 min" or "-3 min", or a time
            // formatted from a timestamp. dimmed follows isDeparted and highlighted follows
            // isDepartureTime, which calculateDepartureState sets in its "gone" branches and in
            // its final fallback.
            DepartureTimeRow(
                timeText = departureTime.timeText,
                dimmed = departureTime.isDeparted,
                highlighted = departureTime.isDepartureTime
            )

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomStart
            ) {
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Position counts only the non-walk steps shown; walk steps get -1
                    var position = 0
                    // Only nodes longer than 120 seconds get a step chip. Example: walk 300 s, bus
                    // 600 s, walk 90 s, tram 900 s shows walk (-1), bus (0), tram (1), and the 90
                    // s walk is hidden. A non-walk node of 120 s or less is hidden too and does
                    // not advance position, so numbering stays continuous across what is shown.
                    journeyTripResponse.nodes.forEach { node ->
                        if (node.durationSeconds > 2 * 60) {
                            // Lowercases both sides, so the case of the mode string does not
                            // matter.
                            val isWalk = node.mode.lowercase() == TripMode.WALK.mode.lowercase()
                            TripStepItem(
                                tripNode = node,
                                stepIndex = if (isWalk) -1 else position
                            )
                            if (!isWalk) {
                                position++
                            }
                        }
                    }

                }
            }
        }
    }
}

/**
 * Card for trips made only of walking: an icon with a title and subtitle, the total duration, then
 * labelled start and end times joined by a dotted line. Unlike TripItemContent it keeps no state
 * and runs no timer, so nothing here changes with the clock. Its border is 1.5 dp and its padding
 * 20 dp, against 1 dp and 18 dp on the transit card.
 */
@Composable
private fun WalkOnlyTripItem(
    journeyTripResponse: JourneyTripResponse,
    backgroundColor: Color,
    borderColor: Color,
    onClick: (JourneyTripResponse) -> Unit,
) {
    val context = LocalContext.current

    val duration = journeyTripResponse.totalDurationSeconds.secondToTimeString(context)

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick(journeyTripResponse) }
            .fillMaxWidth()
            .background(
                backgroundColor,
                RoundedCornerShape(16.dp)
            )
            .border(
                width = 1.5.dp,
                color = borderColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(backgroundColor, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.DirectionsWalk,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = LannovikTheme.colors.fgDefault
                    )
                }

                Spacer(modifier = Modifier.width(14.dp))

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.journeyPlanner_walkTrip),
                        style = body,
                        color = LannovikTheme.colors.fgDefault,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = stringResource(R.string.journeyPlanner_walkTripNoTransport),
                        style = text,
                        color = LannovikTheme.colors.fgDefault70
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.AccessTime,
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = LannovikTheme.colors.fgDefault
                    )
                    Text(
                        text = duration,
                        style = body,
                        color = LannovikTheme.colors.fgDefault
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(14.dp))

        // SpaceBetween pushes the depart label to the left edge and the arrive label to the right.
        // Below, the dotted box takes weight(1f), which keeps the two time chips at the same ends.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.journeyPlanner_departAt),
                style = text,
                color = LannovikTheme.colors.fgDefault70,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(R.string.journeyPlanner_arriveAt),
                style = text,
                color = LannovikTheme.colors.fgDefault70,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .background(
                        LannovikTheme.colors.fgAccent.copy(alpha = 0.1f),
                        RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.MyLocation,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = LannovikTheme.colors.fgAccent
                )
                // Start time of the whole trip, formatted by extractTimeFromTimestamp from
                // startLocal; the end chip does the same with endLocal.
                Text(
                    text = journeyTripResponse.startLocal.extractTimeFromTimestamp(),
                    style = body,
                    color = LannovikTheme.colors.fgDefault,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // Dotted line between departure and arrival times
            val lineColor = LannovikTheme.colors.fgAccent.copy(alpha = 0.4f)
            // lineColor is read during composition and captured, because the drawBehind lambda
            // runs later in the draw phase. The box takes all width left between the chips. The
            // dots have a 4 dp diameter inside a 2 dp tall box, and drawBehind does not clip, so
            // they spill 1 dp above and below it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(2.dp)
                    .drawBehind {
                        val dotRadius = 2.dp.toPx()
                        val spacing = 8.dp.toPx()
                        // Starting at one radius puts the first dot flush with the left edge.
                        // Centres then step by 8 dp while they are left of the width. At density 1
                        // and a width of 100 dp that gives centres 2, 10, ..., 98, which is
                        // thirteen dots, with the last one touching the right edge.
                        var x = dotRadius
                        while (x < size.width) {
                            drawCircle(
                                color = lineColor,
                                radius = dotRadius,
                                center = Offset(x, size.height / 2)
                            )
                            x += spacing
                        }
                    }
            )

            Row(
                modifier = Modifier
                    .background(
                        LannovikTheme.colors.fgAccent.copy(alpha = 0.1f),
                        RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.MyLocation,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = LannovikTheme.colors.fgAccent
                )
                Text(
                    text = journeyTripResponse.endLocal.extractTimeFromTimestamp(),
                    style = body,
                    color = LannovikTheme.colors.fgDefault,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Builds the label and chip text from the first node's start time, or for a walk-first trip from
 * the second node's, compared with a single reading of the current time. Minutes come from
 * Duration.toMinutes, which truncates, so 119 seconds counts as 1 minute and 30 seconds as 0. Up
 * to and including 60 minutes the chip shows a count such as "45 min" or "-5 min". Beyond 60 it
 * shows the start formatted by extractTimeFromTimestamp.
 */
private fun calculateDepartureState(
    journeyTripResponse: JourneyTripResponse,
    context: Context
): DepartureState {
    // Not reached from TripItemContent, since FoundTripItem sends an empty node list to the
    // walk-only card; returns the default state.
    if (journeyTripResponse.nodes.isEmpty()) {
        return DepartureState()
    }

    // Read once so every comparison below uses the same instant.
    val currentTime = TimeManager.getCurrentLocalDateTime()
    val firstNode = journeyTripResponse.nodes.first()
    val firstNodeIsWalk = firstNode.mode.equals(TripMode.WALK.mode, ignoreCase = true)

    var firstNodeDepartureTime = TimeManager.parseToLocalDateTime(firstNode.startLocal)

    // Unparseable start: the departureOut label with "??:??" in place of a time, and the other
    // flags left at their defaults.
    if (firstNodeDepartureTime == null) {
        val text = context.getString(R.string.journeyPlanner_departureOut)
        val timeText = "??:??"

        return DepartureState(
            text = text,
            timeText = timeText
        )
    }


    // Walk-first trips count down to leaving for the walk while more than one whole minute
    // remains. After that the label switches to the second node's start.
    if (firstNodeIsWalk) {
        val departureTime = java.time.Duration.between(currentTime, firstNodeDepartureTime).toMinutes()

        // Example: a start 10 minutes away gives goOutFor with "10 min", and 75 minutes away gives
        // goOutOn with the walk's start time. A start 1 minute or less away, or already passed,
        // gives a count of 1, 0 or less and falls through.
        if (departureTime > 1) {
            if(departureTime > 60){
                val text = context.getString(R.string.journeyPlanner_goOutOn)
                val timeText = firstNode.startLocal.extractTimeFromTimestamp()
                return DepartureState(
                    text = text,
                    timeText = timeText,
                    isDeparted = false,
                    isDepartureTime = false
                )
            }
            val text = context.getString(R.string.journeyPlanner_goOutFor)
            val timeText = "$departureTime min"
            return DepartureState(
                text = text,
                timeText = timeText,
                isDeparted = false,
                isDepartureTime = false
            )
        }

        // With no second node, nothing below matches and the final return handles the trip.
        if (journeyTripResponse.nodes.size > 1) {
            val nextNode = journeyTripResponse.nodes[1]
            firstNodeDepartureTime = TimeManager.parseToLocalDateTime(nextNode.startLocal)
            if (firstNodeDepartureTime == null) {
                val text = context.getString(R.string.journeyPlanner_departureOut)
                val timeText = "??:??"

                return DepartureState(
                    text = text,
                    timeText = timeText,
                    isDeparted = true
                )
            }

            // Future second start uses the same 60-minute split as the non-walk branch; for
            // example, 20 minutes ahead gives departureOut with "20 min".
            if (firstNodeDepartureTime.isAfter(currentTime)) {
                val departTime = java.time.Duration.between(currentTime, firstNodeDepartureTime).toMinutes()
                if(departTime > 60){
                    val text = context.getString(R.string.journeyPlanner_departureOn)
                    val timeText = nextNode.startLocal.extractTimeFromTimestamp()
                    return DepartureState(
                        text = text,
                        timeText = timeText,
                        isDeparted = true,
                        isDepartureTime = false
                    )
                }
                val text = context.getString(R.string.journeyPlanner_departureOut)
                val timeText = "$departTime min"
                return DepartureState(
                    text = text,
                    timeText = timeText,
                    isDeparted = true,
                    isDepartureTime = false
                )
            }else{
                // The start is not after now, so the count is zero or positive and is shown with a
                // minus. For example, 7 minutes ago gives "-7 min", and more than 60 minutes ago
                // gives the formatted start time.
                val departTime = java.time.Duration.between(firstNodeDepartureTime, currentTime).toMinutes()
                val text = context.getString(R.string.journeyPlanne_departureGone)
                val timeText = if(abs(departTime) > 60) nextNode.startLocal.extractTimeFromTimestamp() else "-$departTime min"
                return DepartureState(
                    text = text,
                    timeText = timeText,
                    isDeparted = true,
                    isDepartureTime = true
                )
            }


        }
    }else if (firstNodeDepartureTime.isAfter(currentTime)) {
        // The first node is transit and starts later than now. Example: 45 minutes ahead gives
        // departureOut with "45 min", and 90 minutes ahead gives departureOn with the first node's
        // start.
        val departureTimeMinutes = java.time.Duration.between(currentTime, firstNodeDepartureTime).toMinutes()
        if(departureTimeMinutes > 60){
            val text = context.getString(R.string.journeyPlanner_departureOn)
            val timeText = firstNode.startLocal.extractTimeFromTimestamp()
            return DepartureState(
                text = text,
                timeText = timeText,
                isDeparted = true,
                isDepartureTime = false
            )
        }else{
            val text = context.getString(R.string.journeyPlanner_departureOut)
            val timeText = "$departureTimeMinutes min"
            return DepartureState(
                text = text,
                timeText = timeText,
                isDeparted = true,
                isDepartureTime = false
            )
        }
    }else{
        // The first node's start is now or in the past. This gives departureGone with "-N min", or
        // the formatted start once more than 60 minutes have gone by, and sets isDepartureTime,
        // which highlights the chip.
        val departTime = java.time.Duration.between(firstNodeDepartureTime, currentTime).toMinutes()
        val text = context.getString(R.string.journeyPlanne_departureGone)
        val timeText = if(abs(departTime) > 60) firstNode.startLocal.extractTimeFromTimestamp() else "-$departTime min"
        return DepartureState(
            text = text,
            timeText = timeText,
            isDeparted = true,
            isDepartureTime = true
        )
    }

    // Reached only for a walk-first trip with no second node whose walk starts within about a
    // minute or has already started. FoundTripItem sends such a single-walk trip to the walk-only
    // card, so TripItemContent does not see it.
    return DepartureState(
        text = "",
        timeText = "",
        isDeparted = false,
        isDepartureTime = true
    )
}
