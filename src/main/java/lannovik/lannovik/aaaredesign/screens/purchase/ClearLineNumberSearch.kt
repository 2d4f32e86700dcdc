/*
 * Builds a no-argument callback that passes null to the model's line number search.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
fun clearLineNumberSearch(
    model: TicketPurchaseViewModel
): () -> Unit = {
    model.searchLineNumber(null)
}
