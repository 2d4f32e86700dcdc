/*
 * Suspending pass-through that hands uhash to the model's previous-ticket fetch, so it must be
 * called from a coroutine.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
suspend fun loadPreviousTicket(
    model: TicketPurchaseViewModel,
    uhash: String
) {
    model.getPreviousTicketAndFillData(uhash)
}
