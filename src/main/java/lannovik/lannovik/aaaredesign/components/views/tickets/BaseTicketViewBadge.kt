/*
 * Shows a badge inside a Box, shifted 24 dp left and 4 dp down, filled with the tertiary accent
 * colour and containing the ticket stack's content. Its opacity drops to 0.6 while the blockade
 * time is positive.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
@ExperimentalSharedTransitionApi
internal fun BoxScope.BaseTicketViewBadge(
    remainingBlockadeTime: State<Long>,
    variousTicketsStack: List<VariousTicketEntity>
) {
    // The blockade state is read inside the graphicsLayer block, so a change in remaining time
    // redraws only that layer rather than recomposing the badge.
    Badge(
        modifier = Modifier
            .offset(x = (-24).dp, y = 4.dp)
            .graphicsLayer {
                // Dim the badge while a blockade is still running
                alpha = if (remainingBlockadeTime.value > 0L) 0.6f else 1f
            },
        containerColor = LannovikTheme.colors.bgAccentTertiary
    ) {
        // Whatever the badge displays comes from the stack list handed through unchanged.
        BaseTicketViewBadgeContent(
            variousTicketsStack = variousTicketsStack
        )
    }
}
