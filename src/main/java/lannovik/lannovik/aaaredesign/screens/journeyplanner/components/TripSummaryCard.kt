/*
 * Draws a card that sums up a trip from one location to another, with a small vertical route
 * marker, the two location names and two tappable icons. The composable holds no state of its own.
 * It shows the strings it is given and reports taps through the two callbacks, so the caller owns
 * the locations and must recompose the card with new values after an edit or swap. Colours come
 * from LannovikTheme and text styles from MaterialTheme.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Both strings are shown as given; an empty string gives an empty text line, while the marker
 * column still draws both dots.
 */
@Composable
fun TripSummaryCard(
    startLocation: String,
    endLocation: String,
    onEdit: () -> Unit,
    onSwap: () -> Unit,
) {
    // The outer 24 dp side padding plus the 16 dp inner padding puts the row's content 40 dp in
    // from each edge of the width the parent offers.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = LannovikTheme.colors.bgControl
        )
    ) {
        // Three columns sit side by side 12 dp apart and centred vertically. Only the text column
        // takes a weight, so the marker and icon columns keep their natural widths and the text
        // gets all remaining space.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Journey progress indicator
            Column(
                modifier = Modifier.background(Color.Transparent),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top dot of the marker, in the success colour, marks the start. Clipping to a
                // circle before the second background makes the 8 dp square render as a round dot.
                Box(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(LannovikTheme.colors.fgSuccess)
                )
                // A 2 dp by 20 dp connector at 30 percent opacity of the default foreground
                // colour. With the 4 dp gaps, the whole marker is 8 + 4 + 20 + 4 + 8 = 44 dp tall.
                Box(
                    modifier = Modifier
                        .width(2.dp)
                        .height(20.dp)
                        .background(LannovikTheme.colors.fgDefault.copy(alpha = 0.3f))
                )
                // Bottom dot, in red500, marks the end of the trip.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(LannovikTheme.colors.red500)
                )
            }

            // Location texts
            Column(
                modifier = Modifier
                    .background(Color.Transparent)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // maxLines = 1 with an ellipsis keeps each name on one line, so a long name is cut
                // short rather than making the card taller.
                Text(
                    text = startLocation,
                    color = LannovikTheme.colors.fgDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )

                // Styled the same as the start line, so the two rows differ only by their text.
                Text(
                    text = endLocation,
                    color = LannovikTheme.colors.fgDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Action buttons
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The click target is the 20 dp icon itself. A tap only calls onEdit, leaving any
                // change of locations to the caller.
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(onClick = onEdit),
                    tint = LannovikTheme.colors.fgDefault.copy(alpha = 0.5f)
                )

                // A tap calls onSwap. The card does not reorder startLocation and endLocation
                // itself, so the swap appears only when the caller passes the values back
                // exchanged.
                Icon(
                    imageVector = Icons.Default.SwapVert,
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(onClick = onSwap),
                    tint = LannovikTheme.colors.fgDefault.copy(alpha = 0.5f)
                )
            }
        }
    }
}
