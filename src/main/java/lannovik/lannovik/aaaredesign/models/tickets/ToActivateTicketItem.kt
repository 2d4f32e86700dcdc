/*
 * Supplies a style preset for a ticket awaiting activation, pairing the ACTIVATION button with the
 * TO_ACTIVATE view type.
 */
package lannovik.lannovik.aaaredesign.models.tickets

import androidx.compose.ui.graphics.Color

/**
 * Unlike MostPopularTicketItem, every color field defaults to null, so no color is set unless the
 * caller passes one.
 */
data class ToActivateTicketItem(
    override val backgroundColor: Color? = null,
    override val backgroundColorInt: Int? = null,
    override val ticketActionButtonType: TicketActionButtonType = TicketActionButtonType.ACTIVATION,
    override val ticketType: TicketViewType = TicketViewType.TO_ACTIVATE,
    override val ticketButtonColor: Int? = null,
    override val ticketDetailsTextColor: Int? = null,
    override val customButtonBorderColor: Color? = null,
) : TicketItemStyle()
