/*
 * Shows the departures of one stop in a dialog that wraps a tall bottom sheet. The caller passes a
 * loading flag and a nullable TadStopDepartures, and DeparturesDialog picks a spinner, a lazy list
 * or an error message from them. Each list row shows the line, the direction, a low-floor marker,
 * the departure's clock time and a countdown. The countdown comes from setTimeBySeconds, which
 * turns a count of seconds into localized hour and minute strings. Nothing here keeps state of its
 * own, so the caller owns the flags that show and fill the dialog.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.AccessibleForward
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadArrivalTimes
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStopDepartures
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil

/**
 * Both the dialog and the sheet call the same onDismiss, and a Compose Dialog stays on screen
 * while it is composed, so the caller has to drop it from composition for it to close.
 */
@Composable
fun DeparturesDialog(
    onDismiss: () -> Unit,
    title: String,
    departures: TadStopDepartures?,
    isLoading: Boolean = false
) {

    // With usePlatformDefaultWidth off, the window is not narrowed to the platform dialog width,
    // so the sheet sizes itself: it opens at 80% of the height and skips the half-open state.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            decorFitsSystemWindows = false,
            usePlatformDefaultWidth = false
        ),
    ) {
        BaseBottomSheet(
            onDismiss = onDismiss,
            skipPartiallyExpanded = true,
            heightFraction = 0.8f,
            title = title,
            content = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Loading wins over data, so while isLoading is true the spinner shows
                        // even if departures are already present.
                        when {
                            isLoading -> LoadingState()
                            // The == true turns the null-safe chain into a plain Boolean, and the
                            // smart cast lets the next line read arrivalTimes without ?.
                            departures?.arrivalTimes?.isNotEmpty() == true -> {
                                DeparturesList(departures.arrivalTimes)
                            }
                            else -> EmptyState()
                        }
                    }
                }
            }
        )
    }
}

/**
 * The line badge has a fixed 70 by 44 dp size, and the direction and time columns share the
 * remaining width 2 to 1 through their weights.
 */
@Composable
private fun DepartureItem(times: TadArrivalTimes) {

    val context = LocalContext.current
    // These values are computed during composition without remember, so each recomposition of the
    // row parses and computes them again.
    val data = DateTimeUtil.getDateFromStringUTC(times.dateTime)
    val departure = DateTimeUtil.getTimeSecondsBetweenNowAndDate(data)
    // Both formatters use the device's default time zone, so the shown time is the hour and minute
    // written in dateTime itself, with no zone conversion; a time part of 14:05:00 shows as 14:05.
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    val sdfGet = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Line
            Box(
                modifier = Modifier
                    .size(width = 70.dp, height = 44.dp)
                    .background(
                        color = LannovikTheme.colors.fgSecondary,
                        shape = RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = times.line,
                    style = bodyMedium,
                    color = LannovikTheme.colors.fgDefault
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            Column(
                modifier = Modifier.weight(2f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Direction
                Text(
                    text = times.direction,
                    style = bodyMedium,
                    color = LannovikTheme.colors.fgDefault
                )

                // Low Floor Icon
                if (times.lowFloor) {
                    // Appears under the direction text only for low-floor departures.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.AccessibleForward,
                        contentDescription = null,
                        tint = LannovikTheme.colors.fgDefault,
                    )
                }
            }

            Spacer(modifier = Modifier.width(16.dp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ){
                // parse reads from the start of the string and ignores text after the seconds
                // field, so a trailing fraction or zone suffix does not change the result.
                val time = sdfGet.parse(times.dateTime)?.let { sdf.format(it) } ?: ""
                Text(
                    text = time,
                    style = bodyMedium,
                    color = LannovikTheme.colors.fgDefault
                )
                Text(
                    text = setTimeBySeconds(context, departure.toDouble()),
                    style = text,
                    color = LannovikTheme.colors.fgDefault,
                    textAlign = TextAlign.End
                )
            }
        }
        // copy sets alpha to 0.7 whatever alpha fgSecondary70 already has.
        HorizontalDivider(
            color = LannovikTheme.colors.fgSecondary70.copy(alpha = 0.7f),
        )
    }
}

/**
 * Shown whenever loading is off and there is no non-empty list, so null departures, a null list
 * and an empty list all show the same error string.
 */
@Composable
private fun EmptyState() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.chubStopSelector_getDataError),
                style = heading2,
                color = LannovikTheme.colors.fgDefault,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun LoadingState() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = LannovikTheme.colors.fgAccent
        )
    }
}

@Composable
private fun DeparturesList(list: List<TadArrivalTimes>) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 8.dp)
    ) {
        // items gets no key, so rows are identified by position in the list.
        items(list) { times ->
            DepartureItem(times)
        }
    }
}

/**
 * Returns the under-one-minute text, minutes only, whole hours only, or hours and minutes joined
 * by a space. Every zero or negative input gives the under-one-minute text, because hms and
 * minutes both come out at zero or below; Kotlin's % keeps the sign of the dividend.
 */
fun setTimeBySeconds(
    context: Context,
    time: Double,
): String {
    // The input is in seconds. Whole hours are counted from the rounded-up minutes, so 3599 s and
    // 3660 s give 1 hour and 5400 s gives 1.
    val hms: Int = ceil(time / 60).toInt() / 60
    // minutes is the fractional minute count within the current hour: 5400 s gives 1800 / 60 =
    // 30.0, and 90 s gives 1.5.
    val minutes = (time % (60 * 60)) / 60
    // Rounding up and then taking % 60 folds a full 60 back to 0, so 3599 s gives 59.98, then 60,
    // then min 0, and with hms 1 only hours are printed.
    val min: Int = ceil(minutes).toInt() % 60
    // The check truncates minutes, so 59 s (0.98) counts as under a minute, while 60 s gives 1 and
    // falls to the minutes branch.
    return if (minutes.toInt() < 1 && hms < 1)
        context.resources.getString(R.string.less_one_minute)
    else if (hms > 0) {

        // 5400 s gives hms 1 and min 30, and 3660 s gives 1 and 1; in both cases the two strings
        // are joined.
        if (min > 0) {
            context.resources.getString(R.string.departures_h, hms) + " " + context.resources.getString(
                R.string.departures_min,
                min
            )
        } else {
            context.resources.getString(R.string.departures_h, hms)
        }

    } else {
        // This branch is reached only with hms 0 and at least one whole minute, so min is between
        // 1 and 59 here: 90 s rounds up to 2.
        context.resources.getString(R.string.departures_min, min)
    }
}
