/*
 * Returns the composable body that edits the invoice passenger through AddEditPassengerData, with
 * an invoice-specific step flow of name, PESEL, email, address and a success page. Cancelling
 * closes both the edit form and the passenger picker. A successful finish closes only the edit
 * form. In both cases the selected passenger is reloaded by id if one is still set. Page changes
 * are ignored, and the cancel and success callbacks are remembered per refreshPassengerData
 * instance.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.invoice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.AddEditPassengerData
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerFormConfig
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * Form for editing the passenger chosen as invoice recipient; closing or saving it
 * reloads that passenger's data.
 */
internal fun invoicePassengerFormContent(
    isDateOfBirthSelectPossible: Boolean,
    refreshPassengerData: (Int, Boolean, Boolean) -> Unit,
    selectedInvoicePassenger: MutableState<UserProfileEntity?>,
    showEditPassenger: MutableState<Boolean>,
    showInvoicePassengerPicker: MutableState<Boolean>
): @Composable () -> Unit = {
    val onNext = remember {
        { _: Int -> }
    }
    val onCancel = remember(refreshPassengerData) {
        {
            showEditPassenger.value = false
            showInvoicePassengerPicker.value = false
            // Read when the callback runs, so the reload uses whoever is selected at close time.
            val selectedPassenger = selectedInvoicePassenger.value
            if (selectedPassenger != null) {
                refreshPassengerData(selectedPassenger.id, true, false)
            }
        }
    }
    val onSuccess = remember(refreshPassengerData) {
        { success: Boolean ->
            if (success) {
                // A failed finish changes nothing, so the form stays open.
                showEditPassenger.value = false
                val selectedPassenger = selectedInvoicePassenger.value
                if (selectedPassenger != null) {
                    refreshPassengerData(selectedPassenger.id, true, false)
                }
            }
        }
    }
    AddEditPassengerData(
        passengerId = selectedInvoicePassenger.value?.id,
        config = PassengerFormConfig(
            isInvoiceData = true,
            customStepFlow = listOf(PassengerDataStep.NAME, PassengerDataStep.PESEL, PassengerDataStep.EMAIL, PassengerDataStep.ADDRESS, PassengerDataStep.SUCCESS_ADD_NEW)
        ),
        isDateOfBirthSelectPossible = isDateOfBirthSelectPossible,
        onPageChanged = onNext,
        onPageClosed = onCancel,
        onProcessEnd = onSuccess
    )
}
