/*
 * Blocks the screen while a payment is being processed. It draws a nearly opaque backdrop that
 * swallows taps, then centres a spinner, a title, a message and, while time remains, a
 * minutes:seconds countdown.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Keeps no state of its own, so the caller must pass a new secondsLeft value for the countdown to
 * change.
 */
@Composable
fun PendingPaymentOverlay(secondsLeft: Long) {
    // The 0.95 alpha lets the screen underneath show through faintly.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LannovikTheme.colors.bgDrawer.copy(alpha = 0.95f))
            .clickable { }, // Blokuje możliwość kliknięcia w coś pod spodem
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                color = LannovikTheme.colors.fgAccent
            )

            Text(
                text = stringResource(R.string.payment_processing_title),
                style = heading2,
                color = LannovikTheme.colors.fgDefault,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.payment_processing_message),
                style = bodyMedium,
                color = LannovikTheme.colors.fgSecondary,
                textAlign = TextAlign.Center
            )

            // A zero or negative value hides the countdown line entirely.
            if (secondsLeft > 0) {
                // Splits the total into whole minutes and leftover seconds, so 125 gives 2 and 5.
                val mins = (secondsLeft / 60).toInt()
                val secs = (secondsLeft % 60).toInt()
                // %02d pads the seconds to two digits but not the minutes, so 125 shows "2:05" and
                // 600 shows "10:00".
                Text(
                    text = String.format(stringResource(R.string.time_left_label) + " %d:%02d", mins, secs),
                    style = bodyMedium,
                    color = LannovikTheme.colors.fgAccent,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
