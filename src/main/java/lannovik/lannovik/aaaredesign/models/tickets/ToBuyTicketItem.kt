/*
 * Describes how a ticket offered for purchase is styled: by default it shows the price action
 * button, uses the to-buy view type and an info overlay button colour, and leaves the other
 * colours unset.
 */
package lannovik.lannovik.aaaredesign.models.tickets

import androidx.compose.ui.graphics.Color
import lannovik.lannovik.R

/**
 * Every property overrides TicketItemStyle, so callers change a default through named arguments or
 * copy().
 */
data class ToBuyTicketItem(
    override val backgroundColor: Color? = null,
    override val backgroundColorInt: Int? = null,
    override val ticketActionButtonType: TicketActionButtonType = TicketActionButtonType.PRICE,
    override val ticketType: TicketViewType = TicketViewType.TO_BUY,
    override val ticketButtonColor: Int? = R.color.bg_info_overlay,
    override val ticketDetailsTextColor: Int? = null,
    override val customButtonBorderColor: Color? = null
) : TicketItemStyle()
