/*
 * Builds the content lambda for an animated-visibility block that shows the current invoice
 * recipient. A selected passenger takes precedence over a selected company. Tapping either item
 * toggles the picker, marks the invoice as selected, sets the company-selecting flag to match and
 * clears the other selection, so only one recipient stays set. The MutableState objects belong to
 * the caller and are shared with it.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.invoice

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.InvoiceCompanyItem
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.PassengerItem
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * Shows the currently chosen invoice recipient: the selected passenger if there is one,
 * otherwise the selected company, otherwise nothing.
 */
internal fun invoiceAnimatedContent(
    selectedInvoicePassenger: MutableState<UserProfileEntity?>,
    isCompanySelecting: MutableState<Boolean>,
    getInvoiceSelected: MutableState<Boolean>,
    showInvoicePassengerPicker: MutableState<Boolean>,
    selectedInvoiceCompany: MutableState<InvoiceCompanyEntity?>,
    showEditPassenger: MutableState<Boolean>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    if (selectedInvoicePassenger.value != null) {
        // The `!!` reads the same state that was null-checked one line above.
        val item = selectedInvoicePassenger.value!!
        // Remembered without keys, so the first lambda survives recomposition; it stays current
        // because it reads the captured MutableState objects when called.
        val onSelect = remember {
            { _: UserProfileEntity ->
                if (selectedInvoicePassenger.value != null) {
                    // Passenger mode: the company selection is cleared below.
                    isCompanySelecting.value = false
                    getInvoiceSelected.value = true
                    // Flips the picker, so the same tap opens it when closed and closes it when
                    // open.
                    showInvoicePassengerPicker.value = !showInvoicePassengerPicker.value
                    selectedInvoiceCompany.value = null
                }
            }
        }
        val onEditClick = remember {
            {
                showEditPassenger.value = true
            }
        }
        PassengerItem(passengerData = item, showPassengerDetails = true, showEdit = true, onClick = onSelect, onEditClick = onEditClick)
    } else if (selectedInvoiceCompany.value != null) {
        val item = selectedInvoiceCompany.value!!
        val onSelect = remember {
            { _: InvoiceCompanyEntity ->
                if (selectedInvoiceCompany.value != null) {
                    // Company mode mirrors the passenger branch with the flags and the cleared
                    // selection reversed.
                    isCompanySelecting.value = true
                    getInvoiceSelected.value = true
                    showInvoicePassengerPicker.value = !showInvoicePassengerPicker.value
                    selectedInvoicePassenger.value = null
                }
            }
        }
        val onEditClick = remember {
            {
                // Editing a company sets the same flag as editing a passenger.
                showEditPassenger.value = true
            }
        }
        InvoiceCompanyItem(companyInvoiceData = item, onClick = onSelect, onEditClick = onEditClick)
    }
}
