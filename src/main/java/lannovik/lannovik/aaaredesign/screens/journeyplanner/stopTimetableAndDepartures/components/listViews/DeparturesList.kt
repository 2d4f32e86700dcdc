/*
 * Renders a stop's departure list. DeparturesList filters departures by route or headsign and
 * groups what is left by day offset. It then shows either EmptyState or a LazyColumn of DayHeader
 * rows, departure rows and a LoadMoreFooter. A tick counter aligned to the minute is created once
 * in DeparturesList and handed to every row's content. EmptyState and LoadMoreFooter both format
 * the search-limit time through formatMaxSearchDateTime. Paging is owned by the caller through
 * canLoadMore, isLoadingMore and onLoadMore; this file only picks between a load-more button and a
 * max-search notice.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.listViews

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.rounded.CalendarToday
import androidx.compose.material.icons.rounded.DirectionsBus
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.items.LoadMoreButtonItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.actionSecondary
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.getDayLabel
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.getDayOfWeekShortName
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.groupByDepartureDay
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.parseDepartureTime

/**
 * Length of one minute in milliseconds. DeparturesList uses it both to align the first tick to a
 * minute boundary and as the interval between later ticks.
 */
private const val ONE_MINUTE_MS = 60_000L

private val EaseOutCubic = CubicBezierEasing(0.33f, 1f, 0.68f, 1f)
private val EaseInCubic = CubicBezierEasing(0.32f, 0f, 0.67f, 0f)
/**
 * Symmetric in-out curve that drives the icon pulse in EmptyState.
 */
private val EaseInOutCubic = CubicBezierEasing(0.65f, 0f, 0.35f, 1f)

/** Shown when there is nothing to list: pulsing bus icon, explanation and load-more controls. */
@Composable
private fun EmptyState(
    time: LocalDateTime?,
    canLoadMore: Boolean,
    isLoadingMore: Boolean,
    filter: String? = null,
    hasFilteredOut: Boolean = false,
    onLoadMore: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The pulse runs from scale 1.0 to 1.1 over 1000 ms and then reverses. One full
    // grow-and-shrink cycle therefore takes 2 s, and it repeats for as long as EmptyState stays
    // composed.
    val infiniteTransition = rememberInfiniteTransition(label = "icon_pulse")
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = EaseInOutCubic),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )
    
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Icon(
                imageVector = Icons.Rounded.DirectionsBus,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .graphicsLayer {
                        // The scale is applied inside graphicsLayer, so the icon is drawn larger
                        // without changing its measured 40 dp size or moving the text below it.
                        scaleX = scale
                        scaleY = scale
                    },
                tint = LannovikTheme.colors.fgDefault50
            )
            // With a time, the message is the noDeparturesTime text followed by the formatted
            // time, for example "… 18:30 (tomorrow)". Without a time, only the plain noDepartures
            // text is shown. Whether the filter hid the departures does not change the wording.
            val message = when {
                hasFilteredOut && filter != null -> {
                    if (time != null) {
                        // Keyed on time alone, so the label is only reformatted when time changes.
                        // If midnight passes while time stays the same, a "tomorrow" suffix stays
                        // on screen until the next recomposition that changes the key.
                        val formattedTime = remember(time) {
                            formatMaxSearchDateTime(time, context)
                        }
                        "${stringResource(R.string.journeyDepartures_noDeparturesTime)} $formattedTime"
                    } else {
                        stringResource(R.string.journeyDepartures_noDepartures)
                    }
                }
                time != null -> {
                    val formattedTime = remember(time) {
                        formatMaxSearchDateTime(time, context)
                    }
                    "${stringResource(R.string.journeyDepartures_noDeparturesTime)} $formattedTime"
                }
                else -> {
                    stringResource(R.string.journeyDepartures_noDepartures)
                }
            }
            // The message that carries a time can run long, so it gets side padding and centring.
            // The short fallback message is left unpadded.
            if ((hasFilteredOut && filter != null) || time != null) {
                Text(
                    text = message,
                    modifier = Modifier.padding(horizontal = 32.dp),
                    color = LannovikTheme.colors.fgDefault50,
                    textAlign = TextAlign.Center,
                    style = body
                )
            } else {
                Text(
                    text = message,
                    color = LannovikTheme.colors.fgDefault50,
                    style = body
                )
            }
            // Three outcomes: a callback with canLoadMore true shows the button; canLoadMore true
            // with no callback shows nothing; canLoadMore false shows the max-search notice,
            // whether or not a callback exists.
            if (onLoadMore != null && canLoadMore) {
                LoadMoreButtonItem(
                    isLoadingMore = isLoadingMore,
                    onLoadMoreClicked = onLoadMore,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            } else if (!canLoadMore) {
                Text(
                    text = stringResource(R.string.journeyDepartures_maxSearchReached),
                    color = LannovikTheme.colors.fgSecondary70,
                    fontSize = 12.sp,
                    style = text
                )
            }
        }
    }
}

/** Day section header: calendar icon, label, and departure count */
@Composable
internal fun DayHeader(
    dayOffset: Int,
    count: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The label is cached per dayOffset. Context is not a key, so a label already computed is not
    // rebuilt when only the context changes.
    val label = remember(dayOffset) { getDayLabel(dayOffset, context = context) }
    // Offset 0 is treated as today and gets the accent colour on the background, the icon and the
    // label. Every other offset uses the neutral colours.
    val isToday = dayOffset == 0
    
    // Order matters: the vertical padding comes before clip and background, so it spaces headers
    // apart outside the rounded shape. The later padding sits inside the tinted area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                if (isToday) {
                    LannovikTheme.colors.bgAccent.copy(alpha = 0.1f)
                } else {
                    LannovikTheme.colors.fgDefault.copy(alpha = 0.05f)
                }
            )
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Icon(
            imageVector = Icons.Rounded.CalendarToday,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = if (isToday)
                LannovikTheme.colors.bgAccent
            else LannovikTheme.colors.fgDefault50
        )
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = if (isToday)
                LannovikTheme.colors.bgAccent
            else LannovikTheme.colors.fgDefault,
            style = bodyMedium,
            fontWeight = FontWeight.SemiBold
        )
        // Departure count for this day with animation
        AnimatedContent(
            targetState = count,
            transitionSpec = {
                if (targetState > initialState) {
                    // When the count rises, the new number grows in from 0.8 while the old one
                    // swells out to 1.2. A falling count uses the reverse scales, so the motion
                    // shows the direction of change.
                    fadeIn() + scaleIn(initialScale = 0.8f) togetherWith
                            fadeOut() + scaleOut(targetScale = 1.2f)
                } else {
                    fadeIn() + scaleIn(initialScale = 1.2f) togetherWith
                            fadeOut() + scaleOut(targetScale = 0.8f)
                }
            },
            label = "day_count"
        ) { currentCount ->
            if (currentCount > 0) {
                // The singular resource is used only when the count is exactly 1. Counts above 1
                // use the plural resource.
                Text(
                    text = if (currentCount==1) stringResource(R.string.journeyDepartures_departure, currentCount) else stringResource(R.string.journeyDepartures_departures, currentCount),
                    style = actionSecondary,
                    color = LannovikTheme.colors.fgDefault50
                )
            } else {
                // A count of 0 also goes through the plural resource, with 0 passed as the
                // argument.
                Text(
                    text = stringResource(R.string.journeyDepartures_departures, currentCount),
                    style = actionSecondary,
                    color = LannovikTheme.colors.fgDefault50
                )
            }
        }
    }
}

/**
 * Card-style list of departures grouped by departure day.
 * Single-day lists show no dividers; multi-day lists insert [DayHeader] between days.
 * A single Load More button in the footer handles all days together.
 */
@Composable
fun DeparturesList(
    departures: List<Departure>,
    filter: String?,
    byHeadsign: Boolean = false,
    isLoadingMore: Boolean = false,
    canLoadMore: Boolean = true,
    time: LocalDateTime? = null,
    showTimeHint: Boolean = true,
    onLoadMore: (() -> Unit)? = null,
    onTimetableClicked: ((routeName: String) -> Unit)? = null,
    onDepartureClicked: (Departure) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Tick every minute on wall-clock boundaries
    val refreshTick = remember { mutableLongStateOf(0L) }
    // Keyed on Unit, so the loop starts once when the list enters composition and is cancelled
    // when it leaves. The first delay waits for the next epoch-minute boundary. For example, at
    // 42,500 ms past the minute, msSinceMinute is 42,500, so it waits 17,500 ms and then ticks
    // every 60,000 ms.
    LaunchedEffect(Unit) {
        val msSinceMinute = System.currentTimeMillis() % ONE_MINUTE_MS
        delay(ONE_MINUTE_MS - msSinceMinute)
        while (true) {
            // Writing the long state invalidates whatever reads refreshTick, which is the row
            // content it is passed to below.
            refreshTick.longValue += 1
            delay(ONE_MINUTE_MS)
        }
    }

    // A null filter keeps every departure. Otherwise the match is exact string equality, against
    // headsign when byHeadsign is true and against route when it is false. For example, filter
    // "12" with byHeadsign false keeps only departures whose route is "12".
    val filtered = remember(departures, filter, byHeadsign) {
        filter?.let {
            departures.filter { dep -> if (byHeadsign) dep.headsign == it else dep.route == it }
        } ?: departures
    }

    // Compute the latest time from unfiltered departures for empty state display
    val hiddenByFilter = filtered.isEmpty() && departures.isNotEmpty()
    // Computed only when the filter hid every departure, and otherwise null. The latest departure
    // is found by parsed time, with unparseable times ranked as LocalDateTime.MIN so they never
    // win. The winner's time is then parsed again, so the result is null if every time is
    // unparseable.
    val latestDepartureTime = remember(departures, hiddenByFilter) {
        if (hiddenByFilter && departures.isNotEmpty()) {
            departures.maxByOrNull { it.time.parseDepartureTime()?.toLocalDateTime() ?: LocalDateTime.MIN }
                ?.time?.let { it.parseDepartureTime()?.toLocalDateTime() }
        } else null
    }

    // Group filtered departures by calendar day offset (0 = today, 1 = tomorrow, …)
    val departuresByDay = remember(filtered) {
        // The grouping key is derived from each departure's raw time string. The LazyColumn below
        // walks the groups in the order the returned map gives them.
        filtered.groupByDepartureDay { it.time }
    }
    // Day headers appear only when the filtered departures span two or more day offsets. A list
    // that falls on a single day shows its rows with no header.
    val hasMultipleDays = departuresByDay.size > 1

    Column(modifier = modifier) {
        // Active filter label row + timetable button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Animated filter label
            AnimatedContent(
                targetState = filter,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                transitionSpec = {
                    (fadeIn(animationSpec = tween(200)) +
                            slideInVertically(initialOffsetY = { -it / 2 })) togetherWith
                            (fadeOut(animationSpec = tween(150)) +
                                    slideOutVertically(targetOffsetY = { it / 2 }))
                },
                label = "filter_label"
            ) { currentFilter ->
                Text(
                    text = currentFilter?.let { stringResource(R.string.journeyDepartures_filter, it) } ?: stringResource(R.string.journeyDepartures_allRoutes2),
                    style = body,
                    color = LannovikTheme.colors.fgDefault50
                )
            }

            // Animated timetable button
            AnimatedContent(
                targetState = filter,
                transitionSpec = {
                    (fadeIn(animationSpec = tween(200)) +
                            slideInVertically(initialOffsetY = { -it / 2 })) togetherWith
                            (fadeOut(animationSpec = tween(150)) +
                                    slideOutVertically(targetOffsetY = { it / 2 }))
                },
                label = "route_timetable"
            ) { currentFilter ->
                if (currentFilter != null) {
                    // The button appears only while a filter is active. It passes the filter value
                    // held by this AnimatedContent slot, so the value is a headsign rather than a
                    // route name when byHeadsign is true.
                    SecondaryButton(
                        text = stringResource(R.string.journeyDepartures_timetable),
                        startIcon = Icons.Default.CalendarMonth,
                        onClick = { onTimetableClicked?.invoke(currentFilter) },
                        textColor = LannovikTheme.colors.fgDefault,
                    )
                }
            }
        }

        // The empty state takes the remaining height through weight(1f). Its time is the caller's
        // time if given, and otherwise the latest departure the filter hid. For example, with no
        // caller time and a hidden departure at 23:10 tomorrow, the message ends with "23:10
        // (tomorrow)".
        if (filtered.isEmpty()) {
            EmptyState(
                time = time ?: latestDepartureTime,
                canLoadMore = canLoadMore,
                isLoadingMore = isLoadingMore,
                filter = filter,
                hasFilteredOut = hiddenByFilter,
                onLoadMore = onLoadMore,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        } else {
            // Rows are laid out lazily, and every key in this column must be unique across all
            // days and the footer.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                departuresByDay.forEach { (dayOffset, dayDepartures) ->
                    // Show a day header when there is more than one day
                    if (hasMultipleDays) {
                        // The key includes the day offset, so each day's header has its own key
                        // and keeps its identity as the list changes.
                        item(key = "day_header_$dayOffset") {
                            DayHeader(dayOffset = dayOffset, count = dayDepartures.size)
                        }
                    }

                    // The row key joins tripId and the raw time string. Two departures sharing
                    // both would collide, which a LazyColumn does not allow. DeparturesItemContent
                    // returns item content that is called with this item scope, the index and the
                    // shared tick.
                    items(
                        count = dayDepartures.size,
                        key = { index -> "${dayDepartures[index].tripId}_${dayDepartures[index].time}" }
                    ) { index ->
                        DeparturesItemContent(dayDepartures, onDepartureClicked, refreshTick)(this, index)
                    }
                }

                // Load More button + time hint at the very bottom
                if (onLoadMore != null) {
                    // Unlike EmptyState, the footer is left out entirely when there is no
                    // load-more callback. That means the max-search notice cannot appear at the
                    // end of a non-empty list without a callback.
                    item(key = "load_more_footer") {
                        LoadMoreFooter(
                            time = time,
                            canLoadMore = canLoadMore,
                            isLoadingMore = isLoadingMore,
                            showTimeHint = showTimeHint,
                            onLoadMore = onLoadMore
                        )
                    }
                }
            }
        }
    }
}

/** Footer composable shown below all day groups: load-more hint + button. */
@Composable
internal fun LoadMoreFooter(
    time: LocalDateTime?,
    canLoadMore: Boolean,
    isLoadingMore: Boolean,
    showTimeHint: Boolean,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Context is read here so formatMaxSearchDateTime can look up the localised "tomorrow" string.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The hint needs both a time and showTimeHint, which lets the caller hide it while still
        // passing a time.
        if (time != null && showTimeHint) {
            val formattedTime = remember(time) {
                formatMaxSearchDateTime(time, context)
            }
            Text(
                text = "${stringResource(R.string.journeyDepartures_noDeparturesTime)} $formattedTime",
                color = LannovikTheme.colors.fgSecondary70,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                style = text
            )
        }
        // When no more can be loaded, the button is replaced by an info icon and the max-search
        // text. This branch is reached even while isLoadingMore is true.
        if (canLoadMore) {
            LoadMoreButtonItem(
                isLoadingMore = isLoadingMore,
                onLoadMoreClicked = onLoadMore
            )
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Icon(
                    imageVector = Icons.Rounded.Info,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = LannovikTheme.colors.fgSecondary70
                )
                Text(
                    text = stringResource(R.string.journeyDepartures_maxSearchReached),
                    color = LannovikTheme.colors.fgSecondary70,
                    fontSize = 12.sp,
                    style = text
                )
            }
        }
    }
}

/**
 * Formats a search-limit time relative to the device's current date. The same day gives "07:05",
 * the next day gives "07:05 (tomorrow)", and any other date, past or future, gives "07:05 (dd.MM,
 * short weekday)".
 */
private fun formatMaxSearchDateTime(dateTime: LocalDateTime, context: Context): String {
    // Uses the system default time zone. The comparison checks only calendar dates, so a time
    // earlier today still prints as time-only.
    val now = LocalDate.now()
    // The pattern is a 24-hour clock with zero padding, so a quarter past nine in the evening
    // prints as 21:15.
    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val timeStr = dateTime.format(timeFormatter)

    return when {
        // Same day as now: just time
        dateTime.toLocalDate() == now -> timeStr
        // Tomorrow
        dateTime.toLocalDate() == now.plusDays(1) -> "$timeStr (${context.getString(R.string.journeyPlanner_tomorrow)})"
        // Other: date with weekday
        else -> {
            // The day and month are zero-padded and the year is omitted, so the weekday name is
            // what tells apart dates far from today.
            val dateFormatter = DateTimeFormatter.ofPattern("dd.MM")
            val dateStr = dateTime.format(dateFormatter)
            // The weekday comes from the date part alone, so it always matches the dd.MM shown
            // beside it.
            val dayName = dateTime.toLocalDate().getDayOfWeekShortName()
            "$timeStr ($dateStr, $dayName)"
        }
    }
}
