/*
 * Renders the stop picker as a lazy list item. It reads the city and the price-calculating flag
 * from purchase state, and routes the picker's toggle and stop-selection events to the model
 * through the two callback builders.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector.CHubStopPicker

@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun LazyItemScope.StopPickerItem(
    model: TicketPurchaseViewModel,
    ticketPurchaseState: State<TicketPurchaseState>
) {
    // When no ticket entity is loaded, the city id is -1.
    val cityId = ticketPurchaseState.value.ticketEntity?.cityId ?: -1
    val isChubPriceCalculating = ticketPurchaseState.value.isChubPriceCalculating
    // remember(model) keeps the same callback instances across recompositions and rebuilds them
    // only when the model changes.
    val ticketTypeChanged = remember(model) { ticketTypeChanged(model) }
    val promoStopsSelected = remember(model) { promoStopsSelected(model) }

    CHubStopPicker(
        cityId = cityId,
        isLoading = isChubPriceCalculating,
        onToggled = ticketTypeChanged,
        onStopsDataSelected = promoStopsSelected,
    )
}
