/*
 * Draws one stop search result as a rounded card with two separate tap targets. The wide left area
 * holds a bus icon, the stop name and an optional distance line, and it calls onItemClick. The
 * right area holds the departures label and an arrow, and it calls onShowTimetable; a thin
 * vertical bar separates the two. The caller owns selection, and isSelected switches the tints,
 * the border width and the name weight to the accent style. formatDistance turns the optional
 * distance into text.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.items

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DirectionsBus
import androidx.compose.material.icons.rounded.NearMe
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.text.AutoResizeText
import lannovik.lannovik.aaaredesign.components.text.FontSizeRange
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStop
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text

@Composable
fun FoundStopResultItem(
    stop: TimetableStop,
    isSelected: Boolean,
    distance: Float? = null,
    onItemClick: () -> Unit,
    onShowTimetable: () -> Unit
) {
    val colors = LannovikTheme.colors
    // A selected card gets a full accent border. Otherwise the border is the divider colour at 10%
    // alpha, so an unselected card has only a faint edge.
    val borderColor = if (isSelected) colors.bgAccent else colors.brDivider.copy(alpha = 0.1f)
    val shape = RoundedCornerShape(16.dp)

    Row(
        modifier = Modifier
            .clip(shape)
            .fillMaxWidth()
            .background(colors.bgControl, shape)
            .border(
                width = if (isSelected) 2.dp else 1.dp,
                color = borderColor,
                shape = shape
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable { onItemClick() }
                .padding(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Rounded.DirectionsBus,
                contentDescription = null,
                tint = if (isSelected) colors.bgAccent else colors.fgDefault,
                modifier = Modifier.size(24.dp)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The stop name is held to one line. Its font size range runs from 8.sp up to the
                // bodyMedium size, and ellipsis overflow is also set.
                AutoResizeText(
                    text = stop.name,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 1,
                    color = if (isSelected) colors.bgAccent else colors.fgDefault,
                    fontSizeRange = FontSizeRange(min = 8.sp, max = bodyMedium.fontSize),
                    overflow = TextOverflow.Ellipsis,
                    style = bodyMedium,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                )

                // A null distance leaves out the icon and distance text entirely, so the card has
                // only the name line.
                if (distance != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.NearMe,
                            contentDescription = null,
                            tint = if (isSelected) colors.bgAccent else colors.fgSecondary70,
                            modifier = Modifier.size(12.dp)
                        )
                        Text(
                            text = formatDistance(distance),
                            style = text,
                            color = if (isSelected) colors.bgAccent else colors.fgSecondary70
                        )
                    }
                }
            }
        }

        // The divider has a fixed 48dp height rather than filling the card. The selected style
        // uses a 30% accent tint, and the unselected style uses the divider colour at 20% alpha.
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(48.dp)
                .background(
                    if (isSelected) colors.bgAccent.copy(alpha = 0.3f)
                    else colors.brDivider.copy(alpha = 0.2f)
                )
        )

        Box(
            modifier = Modifier
                .clickable { onShowTimetable() }
                .padding(horizontal = 16.dp, vertical = 18.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = stringResource(R.string.bottomBarDepartures),
                    style = text,
                    fontWeight = FontWeight.Medium,
                    color = if (isSelected) colors.bgAccent else colors.fgSecondary
                )
                Icon(
                    painter = painterResource(R.drawable.ic_right_arrow),
                    contentDescription = null,
                    tint = if (isSelected) colors.bgAccent else colors.fgSecondary,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}

/**
 * Values of 1000 or more become kilometres with one decimal, so 1530f gives "1.5 km". Smaller
 * values become whole metres, so 420.4f gives "420 m". Because "%.0f" rounds, 999.6f falls in the
 * metre branch and prints "1000 m". The default locale sets the decimal separator, so some locales
 * show "1,5 km".
 */
private fun formatDistance(meters: Float): String {
    return if (meters >= 1000f) {
        String.format(Locale.getDefault(), "%.1f km", meters / 1000f)
    } else {
        String.format(Locale.getDefault(), "%.0f m", meters)
    }
}
