/*
 * Defines the style values for a bought ticket that shows its validity: a VALIDITY action button
 * and the BOUGHT view type.
 */
package lannovik.lannovik.aaaredesign.models.tickets

import androidx.compose.ui.graphics.Color

/**
 * Every colour field defaults to null, so a no-argument instance sets no background, button, text
 * or border colour, and equality compares all seven fields.
 */
data class BoughtTicketItemWithValidity(
    override val backgroundColor : Color? = null,
    override val backgroundColorInt : Int? = null,
    override val ticketActionButtonType: TicketActionButtonType = TicketActionButtonType.VALIDITY,
    override val ticketType: TicketViewType = TicketViewType.BOUGHT,
    override val ticketButtonColor: Int? = null,
    override val ticketDetailsTextColor: Int? = null,
    override val customButtonBorderColor: Color? = null,

) : TicketItemStyle()
