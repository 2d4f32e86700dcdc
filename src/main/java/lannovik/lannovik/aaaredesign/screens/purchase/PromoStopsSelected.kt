/*
 * Builds the stop-selection callback for the model. With both stops and a line it requests a promo
 * price; with both stops but no line it resets the filled-correctly flag.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop

fun promoStopsSelected(
    model: TicketPurchaseViewModel
): (ChubStop?, ChubStop?, CHubLine?) -> Unit =
    { boardingStop, exitStop, currentLine ->
        if (boardingStop != null && exitStop != null && currentLine != null) {
            model.calculatePromoPriceByStops(boardingStop, exitStop, currentLine)
        } else if (boardingStop != null && exitStop != null && currentLine == null) {
            model.resetIsStopTicketDataFilledCorrectly()
        }
    }
