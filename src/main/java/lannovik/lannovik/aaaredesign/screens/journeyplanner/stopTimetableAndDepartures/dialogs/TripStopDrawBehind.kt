/*
 * Draws one stop row's timeline track behind its content: a centered vertical connector from the
 * top edge to just above the dot, another from just below the dot to the bottom edge, then the
 * dot. The first and last flags drop the upper and lower connector, so stacked rows form one
 * continuous track.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws the timeline behind each stop row: connector line segments above and below
 * the dot circle, plus the dot itself sized differently when [isCurrent] is true.
 */
internal class TripStopDrawBehind(
    private val isCurrent: Boolean,
    private val isFirst: Boolean,
    private val isPassed: Boolean,
    private val passedTrackColor: Color,
    private val futureTrackColor: Color,
    private val isLast: Boolean,
    private val accentColor: Color,
    private val passedDotColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        val canvasWidth = drawBehind.size.width
        val canvasHeight = drawBehind.size.height
        val cx = canvasWidth / 2f
        val cy = canvasHeight / 2f
        val lineStroke = with(drawBehind) { 3.dp.toPx() }
        val dotRadius = with(drawBehind) { if (isCurrent) 9.dp.toPx() else 5.dp.toPx() }
        if (!isFirst) {
            val topColor = if (isPassed || isCurrent) passedTrackColor else futureTrackColor
            // The gap is 2dp beyond the dot's edge; at density 1 with height 60px and a current
            // 9dp dot, cy is 30, so this segment ends at 19 and the lower one starts at 41.
            val topEnd = cy - dotRadius - with(drawBehind) { 2.dp.toPx() }
            drawBehind.drawLine(topColor, Offset(cx, 0f), Offset(cx, topEnd), lineStroke)
        }
        if (!isLast) {
            // Unlike the upper segment, being current alone leaves the outgoing segment in the
            // future color.
            val bottomColor = if (isPassed) passedTrackColor else futureTrackColor
            val bottomStart = cy + dotRadius + with(drawBehind) { 2.dp.toPx() }
            drawBehind.drawLine(bottomColor, Offset(cx, bottomStart), Offset(cx, canvasHeight), lineStroke)
        }
        // Current takes precedence over passed, so a row flagged as both gets the accent color.
        val dotColor = if (isCurrent) accentColor else if (isPassed) passedDotColor else futureTrackColor
        drawBehind.drawCircle(dotColor, dotRadius, center = Offset(cx, cy))
    }
}
