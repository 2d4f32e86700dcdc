/*
 * Defines the style values for a bought ticket that still needs activating: an ACTIVATION action
 * button and the BOUGHT_TO_ACTIVATE view type.
 */
package lannovik.lannovik.aaaredesign.models.tickets

import androidx.compose.ui.graphics.Color
import lannovik.lannovik.R

/**
 * Unlike the two validity styles, this one fills both background fields, with Compose Color.White
 * and the R.color.white resource id, so either colour form is set by default.
 */
data class BoughtTicketItemToActivate(
    override val backgroundColor : Color = Color.White,
    override val backgroundColorInt : Int? = R.color.white,
    override val ticketActionButtonType: TicketActionButtonType = TicketActionButtonType.ACTIVATION,
    override val ticketType: TicketViewType = TicketViewType.BOUGHT_TO_ACTIVATE,
    override val ticketButtonColor: Int? = null,
    override val ticketDetailsTextColor: Int? = null,
    override val customButtonBorderColor: Color? = null,
): TicketItemStyle()
