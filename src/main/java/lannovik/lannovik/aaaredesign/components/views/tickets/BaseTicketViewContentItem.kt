/*
 * Shows one ticket entry by handing its data and style to TicketContent, with the first row always
 * on. It adds two pieces of click handling. A tap on the entry calls back with the bought ticket
 * or, if there is none, with the ticket type. A tap on the description sets the caller-owned modal
 * flag.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.models.tickets.TicketItemStyle

@Composable
@ExperimentalSharedTransitionApi
internal fun BoxScope.BaseTicketViewContentItem(
    sharedModifier: Modifier,
    variousTicket: VariousTicketEntity?,
    onBoughtTicketClicked: (VariousTicketEntity) -> Unit,
    ticket: TicketTypeEntity?,
    onTicketClicked: (TicketTypeEntity) -> Unit,
    ticketItemStyle: TicketItemStyle,
    useExtraSpacerAfter: Boolean,
    sharedElementKey: String,
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    showTicketDescriptionModal: MutableState<Boolean>
) {
    // The click handler is appended to the caller's shared modifier, so the tappable area is
    // whatever that modifier lays out.
    val localModifier = sharedModifier
        .clickable {
            // A non-null variousTicket always wins, because let returns Unit and the elvis branch
            // is skipped. With both null, a tap does nothing.
            variousTicket?.let(onBoughtTicketClicked) ?: ticket?.let(onTicketClicked)
        }

    TicketContent(
        modifier = localModifier,
        ticket = ticket,
        variousTicket = variousTicket,
        ticketItemStyle = ticketItemStyle,
        showFirstRow = true,
        useExtraSpacerAfter = useExtraSpacerAfter,
        onTicketDescriptionClicked = { showTicketDescriptionModal.value = true },
        sharedElementKey = sharedElementKey,
        sharedTransitionScope = sharedTransitionScope,
        animatedVisibilityScope = animatedVisibilityScope
    )
}
