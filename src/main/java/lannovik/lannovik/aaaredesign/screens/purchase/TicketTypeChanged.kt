/*
 * Builds the picker's toggle callback, forwarding the discount flag straight to the model's
 * ticket-type update.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
fun ticketTypeChanged(
    model: TicketPurchaseViewModel
): (Boolean) -> Unit = { isDiscountTicket ->
    model.updateTicketType(isDiscountTicket)
}
