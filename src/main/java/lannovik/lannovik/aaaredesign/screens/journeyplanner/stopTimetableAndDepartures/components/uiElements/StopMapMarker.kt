/*
 * Renders a stop's map marker as a horizontally centred vertical stack: a name label card, a fixed
 * gap, a circular bus pin and a short tail beneath it. The selected flag switches every part
 * between two looks. Selected parts use the background accent colour, white borders, 8dp shadows
 * and larger sizes. Unselected parts use the card background for the label, the default foreground
 * colour for the pin and tail, and 3dp shadows. The pin and tail always share one colour, so they
 * read as a single pin shape.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DirectionsBus
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text

/**
 * There is no modifier parameter, so the marker's size comes only from the fixed dimensions chosen
 * below from the selected flag.
 */
@Composable
fun StopMapMarker(
    selected: Boolean,
    stopName: String,
) {
    // These colours are each used in several places below, so reading them once keeps the label,
    // pin and tail consistent.
    val bgAccent = LannovikTheme.colors.bgAccent
    val fgDefault = LannovikTheme.colors.fgDefault
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Stop name above marker
        Box(
            modifier = Modifier
                .shadow(
                    elevation = if (selected) 8.dp else 3.dp,
                    shape = RoundedCornerShape(8.dp),
                )
                .background(
                    color = if (selected) bgAccent else LannovikTheme.colors.bgCard,
                    shape = RoundedCornerShape(8.dp),
                )
                .then(
                    if (selected) Modifier.border(
                        2.dp,
                        Color.White,
                        RoundedCornerShape(8.dp)
                    ) else Modifier
                )
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .widthIn(max = 150.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The label is limited to one ellipsized line. The 150dp width cap is applied inside
            // the 12dp horizontal padding, so a long stop name gives a card at most 174dp wide.
            Text(
                text = stopName,
                color = if (selected) Color.White else fgDefault,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (selected) bodyMedium else text
            )
        }

        // The gap stays 4dp in both states, so only the label styling, pin and tail change when
        // selected.
        Spacer(modifier = Modifier.height(4.dp))

        // Pin marker
        Box(
            modifier = Modifier
                .size(if (selected) 40.dp else 28.dp)
                .shadow(
                    elevation = if (selected) 8.dp else 3.dp,
                    shape = CircleShape,
                )
                .background(
                    color = if (selected) bgAccent else fgDefault,
                    shape = CircleShape
                )
                .then(
                    if (selected) Modifier.border(
                        3.dp,
                        Color.White,
                        CircleShape
                    ) else Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon uses the drawer background colour as its tint and grows with the pin. This
            // leaves 6dp margins in the 28dp circle and 9dp margins in the 40dp circle. It has no
            // content description, so the stop name label is the only text shown.
            Icon(
                imageVector = Icons.Rounded.DirectionsBus,
                contentDescription = null,
                modifier = Modifier.size(if (selected) 22.dp else 16.dp),
                tint = LannovikTheme.colors.bgDrawer
            )
        }

        // Pin tail
        Box(
            modifier = Modifier
                .width(if (selected) 4.dp else 3.dp)
                .height(if (selected) 12.dp else 6.dp)
                .background(
                    color = if (selected) bgAccent else fgDefault,
                    shape = RoundedCornerShape(bottomStart = 2.dp, bottomEnd = 2.dp)
                )
        )
    }
}
