/*
 * Holds two shared composable lambdas, each run inside an AnimatedContentScope and drawing a
 * single Text from its argument. The first builds a filter label from an optional line value and
 * limits it to two lines with an ellipsis. The second prints an integer in small,
 * secondary-colored text.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.listViews

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text

internal object ComposableSingletonsDeparturesListKt {
    // Filter label: all departures when no line is selected, otherwise the selected line
    internal val lambda1: @Composable AnimatedContentScope.(String?) -> Unit = {
        Text(
            text = if (it == null) stringResource(R.string.journeyDepartures_allDepartures)
            else "${stringResource(R.string.ticket_line)} $it",
            color = LannovikTheme.colors.fgDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = bodyMedium
        )

    }

    /**
     * Renders the Int argument as its decimal string, so 5 shows as "5", in secondary color at a
     * fixed 12 sp over the shared text style.
     */
    internal val lambda2: @Composable AnimatedContentScope.(Int) -> Unit = {
        Text(
            text = "$it",
            color = LannovikTheme.colors.fgSecondary70,
            fontSize = 12.sp,
            style = text
        )

    }
}
