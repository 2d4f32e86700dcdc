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
    // A null schedule colour falls back to transparent and is passed as background, while the
    // background argument goes separately to backgroundReal.
    TicketItemBottomButton(
        priceTotal = price.toFormattedPrice(),
        background = schedule ?: Color.Transparent,
        thirdPartyTicket = thirdPartyTicket,
        isDetails = true,
        backgroundReal = background,
    )
}

@Composable
fun PreviewTicketDetailsPrice()
{
    TicketDetailsPrice()
}
