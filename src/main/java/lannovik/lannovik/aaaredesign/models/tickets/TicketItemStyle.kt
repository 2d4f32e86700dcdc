/*
 * Declares the style contract both ticket presets implement; backgroundColor is nullable here,
 * though MostPopularTicketItem narrows it to non-null.
 */
package lannovik.lannovik.aaaredesign.models.tickets

import androidx.compose.ui.graphics.Color

abstract class TicketItemStyle {
    abstract val backgroundColor: Color?
    abstract val backgroundColorInt: Int?
    abstract val ticketActionButtonType: TicketActionButtonType
    abstract val ticketType: TicketViewType
    abstract val ticketButtonColor: Int?
    abstract val ticketDetailsTextColor: Int?
    abstract val customButtonBorderColor: Color?
}
