/*
 * Draws a horizontally scrollable row with one tab per entry in days. The tab at selectedIndex
 * gets a route-coloured indicator and bold text. This composable stores no selection: a click only
 * reports the tab's index through onDaySelected, and the indicator and styling move only when the
 * caller passes that index back as selectedIndex. Today's tab is styled by its isToday flag,
 * whether or not it is selected.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.containers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lannovik.lannovik.aaaredesign.models.DayTabInfo
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text

/**
 * Scrollable day selection tabs for the Timetable view.
 * Each tab shows a relative label (or day name) and a date label.
 * Past days other than today are shown with reduced opacity.
 */
@Composable
fun DayTabRow(
    days: List<DayTabInfo>,
    selectedIndex: Int,
    routeColor: Color,
    onDaySelected: (Int) -> Unit
) {
    // The row is clipped to rounded corners and its divider slot is empty, so no line is drawn
    // under the tabs. The indicator is drawn only while selectedIndex is below days.size, so an
    // empty list with selectedIndex 0 shows no indicator.
    PrimaryScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp)),
        containerColor = LannovikTheme.colors.bgControl,
        contentColor = LannovikTheme.colors.fgDefault,
        edgePadding = 8.dp,
        indicator = {
            if (selectedIndex < days.size) {
                // tabIndicatorOffset moves the indicator under the selected tab. Its width is
                // fixed at 40dp whatever the tab's width, and only its top corners are rounded so
                // that it sits flat on the bottom edge.
                TabRowDefaults.PrimaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(selectedIndex).padding(horizontal = 8.dp),
                    width = 40.dp,
                    height = 3.dp,
                    color = routeColor,
                    shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
                )
            }
        },
        divider = {}
    ) {
        // A tab's index is its position in days, and that position is what onDaySelected receives,
        // so the caller must read selections against the same list order.
        days.forEachIndexed { index, dayInfo ->
            // Relative label, falling back to the day name
            val relativeLabel = dayInfo.relativeLabel ?: dayInfo.dayName
            val dateLabel = dayInfo.dateLabel
            val isSelected = index == selectedIndex
            val isPast = dayInfo.isPast

            // The alpha applies to the whole tab. A past tab that is not today is drawn at 0.5,
            // and any grey text colour chosen below is dimmed further on top of that.
            Tab(
                selected = isSelected,
                onClick = { onDaySelected(index) },
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .alpha(if (isPast && !dayInfo.isToday) 0.5f else 1f)
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Day label (relative label or day name)
                    Text(
                        text = relativeLabel,
                        style = text,
                        fontSize = 12.sp,
                        fontWeight = if (isSelected || dayInfo.isToday) FontWeight.Bold else FontWeight.Medium,
                        color = when {
                            // The branches are checked in order, so today wins over selection: a
                            // selected today tab keeps routeColor. A selected past day gets
                            // fgDefault rather than fgDefault50, though the tab-wide 0.5 alpha
                            // still applies.
                            dayInfo.isToday -> routeColor
                            isSelected -> LannovikTheme.colors.fgDefault
                            isPast -> LannovikTheme.colors.fgDefault50
                            else -> LannovikTheme.colors.fgDefault
                        }
                    )

                    // Date label
                    Text(
                        text = dateLabel,
                        style = text,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                        color = when {
                            // The same precedence holds for the date label. Any day that is
                            // neither today nor selected, past or future, uses fgDefault50.
                            dayInfo.isToday -> routeColor.copy(alpha = 0.8f)
                            isSelected -> LannovikTheme.colors.fgDefault.copy(alpha = 0.7f)
                            else -> LannovikTheme.colors.fgDefault50
                        }
                    )

                    // Small indicator dot for today
                    if (dayInfo.isToday) {
                        // This dot is added only inside today's column, so with the 2dp spacing
                        // that tab's content is taller than the others.
                        Box(
                            modifier = Modifier
                                .size(4.dp)
                                .background(routeColor, CircleShape)
                        )
                    }
                }
            }
        }
    }
}
