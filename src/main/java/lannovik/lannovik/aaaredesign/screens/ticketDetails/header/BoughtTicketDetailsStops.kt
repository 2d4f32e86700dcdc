/*
 * Renders the start and final stop names of a bought ticket, with an optional line name, in four
 * layout variants. The first composable puts both names in one row with an arrow between them.
 * Tapping it sets local state that opens StopNamesDialog until the dialog is dismissed. When
 * lineName is null it also draws a rounded card with a moving diagonal shimmer. The other three
 * variants only display text: a two-row layout with coloured start and end dots, a stacked layout
 * with a marker column, and a plain stacked column. These three prefix the line name with the
 * ticket_line string resource, while the first passes lineName unchanged.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.header

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.dialogs.StopNamesDialog
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text

/**
 * lineName picks the layout: non-null gives a plain row led by the line badge, and null gives a
 * padded card with the shimmer. Either form sets showStopNames on tap, and the dialog at the end
 * is composed whenever that flag is true. The caller's modifier goes on the inner Row, not on the
 * outer clickable Column.
 */
@Composable
fun BoughtTicketDetailsStops(startName: String, finalName: String, lineName: String? = null, modifier: Modifier = Modifier) {

    // Kept with remember, so the dialog flag survives recomposition but starts false again each
    // time this composable enters the composition.
    val showStopNames = remember { mutableStateOf(false) }

    // Created in both branches, although only the null-lineName card draws the brush built from
    // it.
    val infiniteTransition = rememberInfiniteTransition(label = "shimmer")
    // Runs linearly from 0 to 1000 over 3000 ms, then restarts at 0 (RepeatMode.Restart). The band
    // therefore sweeps about 333 px per second and snaps back to the top-left corner.
    val translateAnim by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerTranslate"
    )

    // Transparent at both ends with the tertiary colour at 20% alpha in the middle, so only a soft
    // band in the centre of the gradient is visible.
    val shimmerColors = listOf(
        Color.Transparent,
        LannovikTheme.colors.fgTertiary.copy(alpha = 0.2f),
        Color.Transparent
    )

    // The gradient axis runs diagonally from (t-200, t-200) to (t, t), so the band is about 283 px
    // long (200·√2). For example, at t = 500 it spans (300,300) to (500,500). Outside that segment
    // the default clamp mode repeats the transparent end colours. translateAnim is read here
    // during composition, so the composable recomposes on every animation frame.
    val shimmerBrush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(translateAnim - 200f, translateAnim - 200f),
        end = Offset(translateAnim, translateAnim)
    )

    // The line-badge form has no background, clip or shimmer, only the click target.
    if (lineName != null) {
        Column(modifier = Modifier
            .wrapContentHeight()
            .clickable {
                showStopNames.value = true
            }) {
            Row(
                modifier = modifier
                    .wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // weight(1f, fill = false) lets the badge shrink when space is tight but never
                // stretch; the 4 dp end padding separates it from the start name.
                BoughtTicketDetailLineSideItemSimple(lineName, Modifier
                    .weight(1f, fill = false)
                    .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp))
                // The badge and both names share the width left after the arrow, each weighted
                // without fill. A long name is cut to one line with an ellipsis instead of pushing
                // the arrow out.
                Text(
                    text = startName, modifier = Modifier.weight(1f, fill = false),
                    color = LannovikTheme.colors.fgDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = bodyMedium
                )

                // The 10 dp horizontal padding gives a fixed gap on both sides of the arrow,
                // whichever name is truncated.
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowForward,
                    contentDescription = "",
                    modifier = Modifier.padding(horizontal = 10.dp),
                    tint = LannovikTheme.colors.fgSecondary
                )

                Text(
                    text = finalName, modifier = Modifier.weight(1f, fill = false),
                    color = LannovikTheme.colors.fgDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = bodyMedium
                )
            }
        }

    } else {
        // Modifier order matters here. clip comes before clickable, so the ripple stays inside the
        // rounded corners. drawBehind follows background, so the shimmer paints over the card
        // colour but under the text. padding comes last, so both background and shimmer cover the
        // padded area.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .clip(RoundedCornerShape(8.dp))
                .clickable { showStopNames.value = true }
                .background(LannovikTheme.colors.bgCard, RoundedCornerShape(8.dp))
                .drawBehind {
                    // Fills the whole card with the gradient; away from the band only transparent
                    // colour is drawn.
                    drawRect(brush = shimmerBrush)
                }
                .padding(horizontal = 12.dp, vertical = 6.dp),
        ) {
            Row(
                modifier = modifier
                    .wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = startName, modifier = Modifier.weight(1f, fill = false),
                    color = LannovikTheme.colors.fgDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = bodyMedium
                )

                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowForward,
                    contentDescription = "",
                    modifier = Modifier.padding(horizontal = 10.dp),
                    tint = LannovikTheme.colors.fgSecondary
                )

                Text(
                    text = finalName, modifier = Modifier.weight(1f, fill = false),
                    color = LannovikTheme.colors.fgDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = bodyMedium
                )
            }
        }
    }
    // onDismiss clears the flag, which removes the dialog from the composition on the next
    // recomposition. lineName is forwarded as is, null included.
    if (showStopNames.value) {
        StopNamesDialog(startName, finalName, lineName, onDismiss = {
            showStopNames.value = false
        })
    }
}
/**
 * Two rows: labels with coloured dots at the edges and an optional badge between them, then the
 * two names side by side. There is no click handling.
 */
@Composable
fun BoughtTicketDetailsStopsV3_TwoLines(
    startName: String,
    finalName: String,
    lineName: String? = null,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended with fillMaxWidth, so this layout always takes the full
    // available width.
    Column(modifier = modifier.fillMaxWidth()) {
        // Row for Z and Do labels
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // An 8 dp green dot marks the start, mirrored by the red dot after the "Do" label.
                Box(modifier = Modifier.size(8.dp)
                    .background(Color(0xFF4CAF50), shape = CircleShape))
                Spacer(modifier = Modifier.width(6.dp))
                Text("Z", color = LannovikTheme.colors.fgDefault50, style = text)
            }
            // Line name in the center
            if (lineName != null) {
                // SpaceBetween centres the badge between the two labels when present; without it
                // the labels just sit at the two edges.
                Box(
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The badge text is the resource string, a space and lineName joined together.
                    BoughtTicketDetailLineSideItemSimple(lineNumber = stringResource(R.string.ticket_line) + " " + lineName, modifier = Modifier.wrapContentSize())
                }
            }


            // Do label
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text("Do", color = LannovikTheme.colors.fgDefault50, style = text)
                Spacer(modifier = Modifier.width(6.dp))
                Box(modifier = Modifier
                    .size(8.dp)
                    .background(Color(0xFFE53935), shape = CircleShape)
                )
            }


        }
        // A 4 dp gap separates the label row from the names row.
        Spacer(modifier = Modifier.height(4.dp))
        // Both names use weight(1f) with fill, so each gets exactly half of the width minus the 16
        // dp spacer. No maxLines is set, so a long name wraps onto more lines.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // Left side: start name
            Text(
                text = startName,
                modifier = Modifier.weight(1f),
                color = LannovikTheme.colors.fgDefault,
                overflow = TextOverflow.Ellipsis,
                style = bodyMedium
            )
            // Right side: final name
            Spacer(modifier = Modifier.width(16.dp))
            // TextAlign.End right-aligns the final name so it sits under the "Do" label and red
            // dot.
            Text(
                text = finalName,
                modifier = Modifier.weight(1f),
                color = LannovikTheme.colors.fgDefault,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                style = bodyMedium
            )
        }
    }
}

/**
 * Stacked layout: an optional badge, then for each stop a marker and label row followed by the
 * stop name indented under the label. There is no click handling.
 */
@Composable
fun BoughtTicketDetailsStopsV3(
    startName: String,
    finalName: String,
    lineName: String? = null,
    modifier: Modifier = Modifier
) {
    // Shared by the marker boxes and the names' start padding, so the labels and names line up at
    // the same indent.
    val leftWidth = 20.dp // fixed width for the marker column

    Column(modifier = modifier.fillMaxWidth()) {
        if (lineName != null) {
            // The 8 dp bottom padding sits inside the badge's modifier, separating it from the
            // first label row.
            BoughtTicketDetailLineSideItemSimple(
                lineNumber = stringResource(R.string.ticket_line) + " " + lineName,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(bottom = 8.dp)
            )
        }

        // "Z przystanku" row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.width(leftWidth),
                contentAlignment = Alignment.CenterStart
            ) {
                // A 10 dp dot, left-aligned inside the 20 dp column, marks the start stop.
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .background(LannovikTheme.colors.fgSecondary, shape = CircleShape)
                )
            }
            Text(
                text = "Z przystanku",
                color = LannovikTheme.colors.fgDefault50,
                maxLines = 1,
                style = text
            )
        }
        // Allows two lines before the ellipsis, unlike the single-line names in the first
        // composable.
        Text(
            text = startName,
            modifier = Modifier.padding(start = leftWidth),
            color = LannovikTheme.colors.fgDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = bodyMedium
        )

        // "Do przystanku" row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.width(leftWidth),
                contentAlignment = Alignment.CenterStart
            ) {
                // The 16 dp pin fits inside the 20 dp marker column, so both rows indent their
                // labels equally.
                Icon(
                    imageVector = Icons.Default.LocationOn,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = LannovikTheme.colors.fgSecondary
                )
            }
            Text(
                text = "Do przystanku",
                color = LannovikTheme.colors.fgDefault50,
                maxLines = 1,
                style = text
            )
        }
        // Uses the same indent and two-line limit as the start name.
        Text(
            text = finalName,
            modifier = Modifier.padding(start = leftWidth),
            color = LannovikTheme.colors.fgDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = bodyMedium
        )
    }
}

/**
 * Plain stacked column with no markers: optional badge, then a label and name for each stop, each
 * at full width. Nothing here is clickable.
 */
@Composable
fun BoughtTicketDetailsStopsV2(startName: String, finalName: String, lineName: String? = null, modifier: Modifier = Modifier) {

    Column(modifier = modifier
        .fillMaxWidth()
        ) {

            if (lineName != null) {
                // The end padding adds 4 dp to the right of the badge, not below it, so the badge
                // sits directly above the first label.
                BoughtTicketDetailLineSideItemSimple(lineNumber = stringResource(R.string.ticket_line) + " " + lineName, modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 4.dp))
            }
            // The label is held to one line, while each stop name may take up to two lines before
            // an ellipsis.
            Text(
                text = "Z przystanku", modifier = Modifier.fillMaxWidth(),
                color = LannovikTheme.colors.fgDefault50,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = text
            )

            Text(
                text = startName, modifier = Modifier.fillMaxWidth(),
                color = LannovikTheme.colors.fgDefault,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = bodyMedium
            )



        Text(
            text = "Do przystanku", modifier = Modifier.fillMaxWidth(),
            color = LannovikTheme.colors.fgDefault50,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = text
        )

        Text(
            text = finalName, modifier = Modifier.fillMaxWidth(),
            color = LannovikTheme.colors.fgDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = bodyMedium
        )



    }
}
