/*
 * Wraps TicketContent for a ticket waiting for activation. It marks the ticket as activatable and
 * not selected, and badges it with the count of tickets to activate. The ticket is dimmed while
 * the blockade time is positive. User actions go two ways: the tap-to-get action sets the shared
 * showTicketDescriptionModal flag for whatever observes it, and activation forwards the chosen
 * VariousTicketEntity to onTicketActivated.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.models.tickets.TicketItemStyle

/**
 * showTicketDescriptionModal is shared MutableState that this class only ever sets to true.
 * Nothing here resets it to false.
 */
internal class TicketBadgedContent(
    private val modifier: Modifier,
    private val remainingBlockadeTime: State<Long>,
    private val ticketForActivation: TicketForActivationEntity,
    private val ticketItemStyle: TicketItemStyle,
    private val ticketsToActivateCount: Int,
    private val onTicketActivated: (VariousTicketEntity) -> Unit,
    private val showTicketDescriptionModal: MutableState<Boolean>,
) {
    @Composable
    operator fun BoxScope.invoke() {
        TicketContent(
            // Dimmed while the activation blockade is still running
            modifier = modifier.graphicsLayer {
                // This uses the same rule as BlockadeBadge: a remaining time above zero gives
                // alpha 0.6, and anything else gives 1. The caller's modifier is kept, and the
                // layer is appended after it.
                alpha = if (remainingBlockadeTime.value > 0) 0.6f else 1f
            },
            number = ticketForActivation,
            style = ticketItemStyle,
            isSelected = false,
            activatable = true,
            badgeCount = ticketsToActivateCount,
            onTapToGet = { showTicketDescriptionModal.value = true },
            onActivateTicket = { onTicketActivated(it) },
        )
    }
}
