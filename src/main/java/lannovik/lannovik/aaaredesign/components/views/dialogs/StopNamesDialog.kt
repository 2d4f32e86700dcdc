/*
 * Shows a bottom sheet listing a trip's starting and final stop names, optionally headed by a line
 * number. StopNamesDialog puts everything inside BaseBottomSheet and stacks, top to bottom: the
 * optional line-number row with a divider, a start StopItem, a column of three dots from LineDots,
 * and an end StopItem. Each StopItem variant lets isLineNumber override isStart when choosing its
 * icon and color. The V2 variants center their content across the full width, and StopItemV2
 * places its icon inline within the text. No state is kept here, so when the sheet appears or goes
 * away is left to the caller, through onDismiss.
 */
package lannovik.lannovik.aaaredesign.components.views.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.TripOrigin
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.heading3

@Composable
fun StopNamesDialog(
    startName: String,
    finalName: String,
    lineNumber: String? = null,
    onDismiss: () -> Unit,
) {
    BaseBottomSheet(
        onDismiss = { onDismiss() }
    ) {
        Column(
            modifier = Modifier.padding(24.dp)
        ) {
            // A null lineNumber skips the header row, its divider and its 20dp spacer together, so
            // the start item then sits directly under the 24dp column padding.
            if (lineNumber != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label uses the same Medium weight, body style and 0.5sp letter spacing
                    // as the StopItem titles, so the header reads like another title.
                    Text(
                        text = stringResource(R.string.line_number),
                        color = LannovikTheme.colors.fgDefault,
                        fontWeight = FontWeight.Medium,
                        style = body,
                        letterSpacing = 0.5.sp
                    )
                    Text(
                        text = lineNumber,
                        color = LannovikTheme.colors.fgDefault,
                        style = heading2,
                        lineHeight = 24.sp
                    )
                }
                HorizontalDivider()

                Spacer(Modifier.height(20.dp))
            }

            StopItem(
                title = stringResource(R.string.from),
                stopName = startName,
                isStart = true
            )

            // The 20dp spacers above and below LineDots keep the dots the same distance from both
            // stops.
            Spacer(Modifier.height(20.dp))

            LineDots()

            Spacer(Modifier.height(20.dp))

            StopItem(
                title = stringResource(R.string.to),
                stopName = finalName,
                isStart = false
            )
        }
    }
}


@Composable
private fun LineDots() {
    // The dots span 8 to 16dp from the left edge, close to the 14dp center of the 28dp circle in
    // StopItem. The column is 48dp tall: three 8dp dots plus two 12dp gaps.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.padding(start = 8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        repeat(3) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(LannovikTheme.colors.fgSecondary, CircleShape)
            )
        }
    }
}

/**
 * Draws the same three dots and gaps as LineDots, but centered across the full width to line up
 * with the centered text of StopItemV2.
 */
@Composable
private fun LineDotsV2() {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        repeat(3) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(LannovikTheme.colors.fgSecondary, CircleShape)
            )
        }
    }
}

/**
 * isLineNumber is checked before isStart for both the circle color and the icon. For example,
 * isLineNumber = true with isStart = true still gives a bus icon on fgTertiary. Otherwise a start
 * stop gets TripOrigin on fgSuccess and an end stop gets Place on red600. The stop name goes on
 * its own line below the icon-and-title row.
 */
@Composable
fun StopItem(
    title: String, stopName: String, isStart: Boolean, isLineNumber: Boolean = false
) {
    Column {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 28dp circle holds a 16dp icon centered in a full-size Box, leaving 6dp of
            // colored ring on each side.
            Surface(
                modifier = Modifier.size(28.dp),
                shape = CircleShape,
                color = if (isLineNumber) LannovikTheme.colors.fgTertiary else if (isStart) LannovikTheme.colors.fgSuccess else LannovikTheme.colors.red600
            ) {
                Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                    Icon(
                        imageVector = if (isLineNumber) Icons.Filled.DirectionsBus else if (isStart) Icons.Filled.TripOrigin else Icons.Filled.Place,
                        contentDescription = "",
                        modifier = Modifier.size(16.dp),
                        tint = Color.White
                    )
                }
            }
            Spacer(Modifier.width(12.dp))
            Text(
                title,
                color = LannovikTheme.colors.fgDefault,
                fontWeight = FontWeight.Medium,
                style = body,
                letterSpacing = 0.5.sp
            )
        }
        // This 8dp spacer separates the title row from the stop name, which lines up with the
        // circle's left edge rather than with the title.
        Spacer(Modifier.height(8.dp))
        Text(
            stopName,
            color = LannovikTheme.colors.fgDefault,
            style = bodyMedium,
            lineHeight = 24.sp
        )
    }
}

@Composable
fun StopItemV2(
    title: String, stopName: String, isStart: Boolean, isLineNumber: Boolean = false
) {
    // The placeholder is a square whose side equals bodyMedium's font size in sp, so the space set
    // aside for the icon scales with text settings, while the icon itself is always drawn at 16dp.
    // The icon appears only because the key "iconId" matches the id passed to appendInlineContent
    // below.
    val inlineContentMap = mapOf(
        "iconId" to InlineTextContent(
            Placeholder(
                width = bodyMedium.fontSize.value.sp,
                height = bodyMedium.fontSize.value.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            Icon(
                imageVector = if (isLineNumber) Icons.Filled.DirectionsBus else if (isStart) Icons.Filled.TripOrigin else Icons.Filled.Place,
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                tint = if (isLineNumber) LannovikTheme.colors.fgTertiary else if (isStart) LannovikTheme.colors.fgSuccess else LannovikTheme.colors.red600
            )
        }
    )

    Column {
        Text(
            text = buildAnnotatedString {
                appendInlineContent("iconId")
                append(" ")
                append("$title: $stopName")
            },
            color = LannovikTheme.colors.fgDefault,
            modifier = Modifier.fillMaxWidth(),
            style = heading3,
            lineHeight = 24.sp,
            textAlign = TextAlign.Center,
            inlineContent = inlineContentMap
        )
    }
}
