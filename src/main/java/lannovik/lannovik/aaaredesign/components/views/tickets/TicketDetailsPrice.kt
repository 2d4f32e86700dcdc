package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import lannovik.lannovik.aaaredesign.components.views.tickets.views.TicketItemBottomButton
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedPrice

@Composable
fun TicketDetailsPrice(
    price: Double = 0.0,
    extra: Double = 0.0,
    background: Color = Color.Transparent,
    thirdPartyTicket: Boolean = false,
    schedule: Color? = Color.Transparent
)
{
    // A null schedule colour falls back to transparent and is the highlight around the price,
    // shown for third-party tickets; the background argument fills the button. The price is not
    // clickable in the details.
    TicketItemBottomButton(
        buttonText = price.toFormattedPrice(),
        highlightColor = schedule ?: Color.Transparent,
        isHighlighted = thirdPartyTicket,
        isClickable = false,
        backgroundColor = background,
    )
}

@Composable
fun PreviewTicketDetailsPrice()
{
    TicketDetailsPrice()
}
