/*
 * Supplies a style preset for a ticket offered for purchase, with a white background and a price
 * action button.
 */
package lannovik.lannovik.aaaredesign.models.tickets

import androidx.compose.ui.graphics.Color
import lannovik.lannovik.R

/**
 * Both background fields default to white, once as a Compose Color and once as an Android color
 * resource id.
 */
data class MostPopularTicketItem(
    override val backgroundColor: Color = Color.White,
    override val backgroundColorInt: Int? = R.color.white,
    override val ticketActionButtonType: TicketActionButtonType = TicketActionButtonType.PRICE,
    override val ticketType: TicketViewType = TicketViewType.TO_BUY,
    override val ticketButtonColor: Int? = null,
    override val ticketDetailsTextColor: Int? = null,
    override val customButtonBorderColor: Color? = null,
) : TicketItemStyle()
