/*
 * Lazy-list row that, on click, raises two caller-owned flags so the parent composition opens the
 * add-passenger flow for a company.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R

@Composable
fun LazyItemScope.AddCompanyItem(
    showAddPassenger: MutableState<Boolean>,
    isAddingNewInvoiceCompany: MutableState<Boolean>
) {
    AddPassengerItem(
        text = stringResource(R.string.addCompany),
        onClick = {
            showAddPassenger.value = true
            isAddingNewInvoiceCompany.value = true
        }
    )
}
