/*
 * Draws a route number as white bold text centred in a 52dp square with 14dp rounded corners,
 * filled with a linear gradient from the theme foreground accent colour to the same colour at 85%
 * alpha.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun RouteNumberBadge(
    routeNumber: String,
    modifier: Modifier = Modifier
) {
    // Read once so the shadow tints and both gradient stops all come from one accent colour.
    val fgAccent = LannovikTheme.colors.fgAccent
    // The shadow comes before the background so it is drawn behind the fill, and both use the same
    // 14dp corners so their outlines match.
    Box(
        modifier = modifier
            .size(52.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(14.dp),
                ambientColor = fgAccent.copy(alpha = 0.3f),
                spotColor = fgAccent.copy(alpha = 0.3f)
            )
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        fgAccent,
                        fgAccent.copy(alpha = 0.85f)
                    )
                ),
                shape = RoundedCornerShape(14.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // Font size steps down once the text passes three characters, so "123" renders at 18sp and
        // "123A" at 14sp; nothing here truncates the string.
        Text(
            text = routeNumber,
            color = Color.White,
            fontSize = if (routeNumber.length > 3) 14.sp else 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
