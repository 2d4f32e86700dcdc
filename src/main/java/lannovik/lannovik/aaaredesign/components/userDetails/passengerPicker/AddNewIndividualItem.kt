/*
 * Lazy-list row that, on click, raises the caller-owned invoice-passenger and add-passenger flags
 * so the parent opens its add form.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R

@Composable
fun LazyItemScope.AddNewIndividualItem(
    isAddingNewInvoicePassenger: MutableState<Boolean>,
    showAddPassenger: MutableState<Boolean>
) {
    AddPassengerItem(
        text = stringResource(R.string.individualSectionAddNew),
        onClick = {
            isAddingNewInvoicePassenger.value = true
            showAddPassenger.value = true
        }
    )
}
