/*
 * Draws a badge reading "x" plus the number of tickets waiting for activation, placed over a
 * ticket inside a Box. The class only holds the inputs, and the BoxScope invoke operator does the
 * drawing, so callers invoke an instance directly inside a Box. The badge fades while a blockade
 * countdown is still positive.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

/**
 * remainingBlockadeTime is passed as a State rather than a plain Long, so the badge picks up each
 * new countdown value without the caller building a new instance.
 */
internal class BlockadeBadge(
    private val remainingBlockadeTime: State<Long>,
    private val ticketsToActivateCount: Int,
) {
    @Composable
    operator fun BoxScope.invoke() {
        Badge(
            modifier = Modifier
                .offset(
                    x = (-24).dp,
                    y = 4.dp,
                )
                // Dimmed while the activation blockade is still running
                .graphicsLayer {
                    // Any positive remaining time, for example 1500, gives alpha 0.6, and zero or
                    // a negative value gives full opacity. Because the State is read inside the
                    // layer block, a ticking countdown re-runs only this block and not the whole
                    // Badge.
                    alpha = if (remainingBlockadeTime.value > 0) 0.6f else 1f
                },
            containerColor = LannovikTheme.colors.bgAccentTertiary,
        ) {
            // A count of 3 shows as x3; the value is not clamped, so zero or negative counts
            // appear exactly as passed.
            Text(
                text = "x$ticketsToActivateCount",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                color = LannovikTheme.colors.white,
                style = textMedium,
            )
        }
    }
}
