package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateValidator
import kotlin.ranges.coerceIn

/**
 * Reusable countdown timer with linear progress bar.
 *
 * **Data contract**
 * - Input is `expiryDate`. A "total" window is derived **only** from
 * seconds until expiry **at first display**.
 *
 * **Timer semantics**
 * 1. **Invalid or already-past expiry at first render**: no decrementing session — [remainingSeconds]
 *    stays `0`, progress `0`, [onTimeout] fires.
 * 2. **Expiry in the future at first render**: normal countdown. Time is computed from
 *    [DateValidator.secondsUntilExpiry], then ticks every second.
 *
 * @param expiryDate Expiry date string understood by [DateValidator.secondsUntilExpiry].
 * @param onTimeout Called when the countdown hits zero or expiry is already treated as past.
 * @param modifier Layout for the root column.
 */
@Composable
fun ExpiryTimerWithProgress(
    expiryDate: String,
    onTimeout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    /** Current remaining wall time, in seconds; driven by [DateValidator.secondsUntilExpiry] after load. */
    var remainingSeconds by remember { mutableLongStateOf(0L) }
    /** Wall time from first open to [expiryDate] in seconds; used only for the progress track, not as the primary timer source. */
    var totalSeconds by remember { mutableLongStateOf(0L) }
    var isExpired by remember { mutableStateOf(false) }

    LaunchedEffect(expiryDate) {
        val initial = DateValidator.secondsUntilExpiry(expiryDate)
        // An initial value of exactly 0 takes the else branch: total stays 0, so progress shows 0,
        // and onTimeout comes from the loop on its next read.
        if (initial == null || initial < 0) {
            // No valid future window: mark expired so the countdown loop does not start.
            isExpired = true
            onTimeout()
        } else {
            totalSeconds = initial
            remainingSeconds = initial
            isExpired = false
        }
    }

    // Second countdown: only runs while not expired.
    LaunchedEffect(expiryDate, isExpired) {
        if (isExpired) return@LaunchedEffect
        // The first effect has already set the starting value, so the first re-read waits one
        // tick.
        delay(1000L)
        while (true) {
            // The wall clock is re-read on every tick instead of decrementing, so late or skipped
            // delays never build up drift.
            val atWall = DateValidator.secondsUntilExpiry(expiryDate)
            // A tick may land past expiry, so the display is forced to 0:00 here and the loop
            // stops.
            if (atWall == null || atWall < 0) {
                isExpired = true
                remainingSeconds = 0L
                onTimeout()
                break
            }
            remainingSeconds = atWall
            // Stop exactly at zero so onTimeout fires once from this loop.
            if (atWall == 0L) {
                isExpired = true
                onTimeout()
                break
            }
            delay(1000L)
        }
    }

    // Percentage of the session left; guard `total == 0` (expired-at-load or zero-length window).
    val progress = when {
        // For example, a total of 300 with 60 remaining gives 20%, which is red below.
        totalSeconds > 0L -> {
            (remainingSeconds.toFloat() / totalSeconds * 100f).coerceIn(0f, 100f)
        }

        else -> 0f
    }

    // The thresholds are in percent: 20 or less is red, and 35 or less uses the accent colour.
    val progressColor = when {
        progress <= 20 -> LannovikTheme.colors.red500
        progress <= 35 -> LannovikTheme.colors.fgAccent
        else -> LannovikTheme.colors.fgDefault
    }

    val formattedTime = formatTimeLeft(remainingSeconds)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The indicator expects a fraction from 0 to 1, so the percentage is scaled back down.
        LinearProgressIndicator(
            progress = { progress / 100f },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = progressColor,
            trackColor = LannovikTheme.colors.fgDefault70,
            strokeCap = StrokeCap.Butt,
            gapSize = 0.dp,
            drawStopIndicator = {},
        )
        Text(
            text = "${stringResource(R.string.settings_pairingAccounts_timeLeft)} $formattedTime",
            style = body,
            color = LannovikTheme.colors.fgDefault70,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

private fun formatTimeLeft(seconds: Long): String {
    // Minutes are not split into hours: 125 gives "2:05", 45 gives "0:45" and 3700 gives "61:40".
    if (seconds <= 0) return "0:00"
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60
    return if (minutes > 0) {
        "$minutes:${remainingSeconds.toString().padStart(2, '0')}"
    } else {
        "0:${remainingSeconds.toString().padStart(2, '0')}"
    }
}
