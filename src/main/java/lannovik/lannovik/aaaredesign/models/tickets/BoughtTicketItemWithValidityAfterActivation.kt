/*
 * Defines the style values for a bought ticket after activation: an ACTIVATION action button and
 * the BOUGHT_TO_ACTIVATE_ACTIVATED view type.
 */
package lannovik.lannovik.aaaredesign.models.tickets

import androidx.compose.ui.graphics.Color

/**
 * Uses the same ACTIVATION button as BoughtTicketItemToActivate but leaves both background fields
 * null instead of white; a caller changes any value with a constructor argument or copy().
 */
data class BoughtTicketItemWithValidityAfterActivation(
    override val backgroundColor : Color? = null,
    override val backgroundColorInt : Int? = null,
    override val ticketActionButtonType: TicketActionButtonType = TicketActionButtonType.ACTIVATION,
    override val ticketType: TicketViewType = TicketViewType.BOUGHT_TO_ACTIVATE_ACTIVATED,
    override val ticketButtonColor: Int? = null,
    override val ticketDetailsTextColor: Int? = null,
    override val customButtonBorderColor: Color? = null
): TicketItemStyle()
