/*
 * Draws an 8dp-tall, full-width separator between ticket sections by filling the path returned by
 * drawTicketViewSeparatorPath in the given colour.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.drawTicketViewSeparatorPath

@Composable
fun TicketViewsSeparatorView(
    color: Color = LannovikTheme.colors.bgCard
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .padding(
                horizontal = 16.dp
            )
            .drawBehind {
                // Padding comes before drawBehind, so size here excludes the 16dp on each side. On
                // a 360dp-wide parent, the path is built for 328dp by 8dp, with 4dp passed in
                // pixels at the current density.
                drawPath(drawTicketViewSeparatorPath(size, 4.dp.toPx()), color)
            }
    )
}
