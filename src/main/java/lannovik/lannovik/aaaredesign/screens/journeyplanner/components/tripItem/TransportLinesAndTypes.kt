/*
 * Draws a trip's steps as one horizontally scrollable row of mode icons and colored line badges.
 * Each step's position in the list picks its color from JourneyPlannerUtils.getColorForStep, and
 * that color is both the icon tint and the badge background. The list size decides for every step
 * at once whether icons appear.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripItem

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripMode
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.IconByMode
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.small
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.JourneyPlannerUtils

@Composable
fun TransportLinesAndTypes(
    modifier: Modifier = Modifier,
    linesAndMode: List<Pair<TripMode, String?>>
) {
    // The outer row scrolls horizontally, so a long list of steps runs off to the side instead of
    // wrapping.
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With more than three steps, a step whose line text is rejected below draws nothing
            // at all.
            linesAndMode.forEachIndexed { index, (mode, line) ->
                // Each step gets its own color, based on its position in the trip
                val backgroundColor = JourneyPlannerUtils.getColorForStep(index)

                // Mode icons are only shown when there are few steps
                if (linesAndMode.size <= 3) {
                    // The icon gets the inner mode field of TripMode, tinted with the step's
                    // color.
                    IconByMode(mode = mode.mode, tint = backgroundColor)
                }

                // Rejects null, blank text and any text that contains "null" in any letter case,
                // so "NULL" or "12 null" is never drawn as a badge.
                if (!line.isNullOrBlank() && !line.contains("null", true)) {
                    Text(
                        text = line,
                        modifier = Modifier
                            .background(
                                color = backgroundColor,
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(4.dp),
                        color = LannovikTheme.colors.white,
                        style = small,
                    )
                }
            }
        }
    }
}
