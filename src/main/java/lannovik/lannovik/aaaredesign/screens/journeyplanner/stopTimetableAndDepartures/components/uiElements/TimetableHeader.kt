/*
 * Draws the column header for a stop timetable as one full-width row on the drawer background. The
 * row holds a fixed square cell labelled for hours next to a cell labelled for minutes that
 * stretches over the remaining width. Both cells share the same faint tinted rounded background,
 * 44dp height and label styling.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text

@Composable
fun TimetableHeader() {
    // Vertical padding of 8dp sits outside both cells, and 12dp separates the two cells
    // horizontally.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LannovikTheme.colors.bgDrawer)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The hours cell is a fixed 44dp square, so its width does not change with the length of
        // the label text.
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(
                    LannovikTheme.colors.fgDefault.copy(alpha = 0.05f),
                    RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Both labels use fgDefault50 with semibold weight and the shared text style.
            Text(
                text = stringResource(id = R.string.journeyDepartures_timetableHeaderHours),
                color = LannovikTheme.colors.fgDefault50,
                fontWeight = FontWeight.SemiBold,
                style = text
            )
        }

        // Minutes Header
        Box(
            modifier = Modifier
                .weight(1f)
                .height(44.dp)
                .background(
                    LannovikTheme.colors.fgDefault.copy(alpha = 0.05f),
                    RoundedCornerShape(10.dp)
                )
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // CenterStart with the 12dp horizontal padding keeps the minutes label at the leading
            // edge, while weight(1f) gives this cell all the width left after the hours cell and
            // the spacing.
            Text(
                text = stringResource(id = R.string.journeyDepartures_timetableHeaderMinutes),
                color = LannovikTheme.colors.fgDefault50,
                fontWeight = FontWeight.SemiBold,
                style = text
            )
        }
    }
}
