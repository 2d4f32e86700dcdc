/*
 * Shows a bottom sheet that hosts the passenger or company form and keeps the sheet title in step
 * with the form's current step. The composable turns its flags into a PassengerFormConfig for
 * AddEditPassengerData and passes on the form's callbacks: closing a page calls onDismiss, and the
 * end of the process hands its added flag to onAdded. The title lives in remembered state that
 * starts empty, so the sheet shows no title until the form reports a page that maps to a step in
 * customStepFlow.
 */
package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.AddEditPassengerData
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerFormConfig
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType

/**
 * A null selectedType is treated as INDIVIDUAL. A COMPANY type always turns on the invoice picker
 * and the company saving, and isEditMode puts the form in edit mode.
 */
@Composable
fun AddNewPassengerOrCompanyModal(
    isDismissDisabled: Boolean,
    isEditMode: Boolean,
    isCompanyAdding: Boolean = false,
    isFilLacksMode: Boolean = false,
    isSkipPossible: Boolean = false,
    passengerId: Int? = null,
    isFullAddProcess: Boolean = false,
    selectedType: DataTypePicketType? = null,
    isInvoiceDataPicker: Boolean = false,
    // If non-null, replaces the default step flow.
    customStepFlow: List<PassengerDataStep>? = null,
    isDateOfBirthSelectPossible: Boolean = false,
    justNameAndSurnameRequired: Boolean = false,
    onDismiss: () -> Unit,
    onAdded: (isAdded: Boolean) -> Unit
) {

    // Read once during composition so the onPageChanged lambda, which runs later outside
    // composition, can still resolve string resources.
    val context = LocalContext.current

    // Remembered so the title survives recomposition. It changes only when customStepFlow is
    // non-null and the reported index is inside it, because getOrNull returns null otherwise:
    // index 3 in a two-step flow leaves the title as it was. Without a custom flow the title stays
    // empty.
    var addPassengerStepTitle by remember { mutableStateOf("") }

    // Dismissing the sheet and closing a form page both end in onDismiss, so the caller gets one
    // callback for either path.
    BaseBottomSheet(
        skipPartiallyExpanded = true,
        onDismiss = { onDismiss() },
        title = addPassengerStepTitle,
        expandable = isDismissDisabled,
        showCloseButton = true,
        content = {
            AddEditPassengerData(
                config = PassengerFormConfig(
                    selectedType = selectedType ?: DataTypePicketType.INDIVIDUAL,
                    isFilLacksMode = isFilLacksMode,
                    isSkipPossible = isSkipPossible,
                    isEditMode = isEditMode,
                    isInvoiceData = isInvoiceDataPicker || selectedType == DataTypePicketType.COMPANY,
                    isFullAddProcess = isFullAddProcess,
                    customStepFlow = customStepFlow,
                    justNameAndSurname = justNameAndSurnameRequired
                ),
                passengerId = passengerId,
                isCompanySelecting = isCompanyAdding || selectedType == DataTypePicketType.COMPANY,
                isDateOfBirthSelectPossible = isDateOfBirthSelectPossible,
                // Sets the sheet title for the step the form moved to (known when the steps are
                // given in customStepFlow)
                onPageChanged = { index -> customStepFlow?.getOrNull(index)?.let { step ->
                    val newTitle = when(step) {
                        PassengerDataStep.NAME -> context.getString(R.string.passengerFirsLastNameTitle)
                        PassengerDataStep.PESEL -> context.getString(R.string.paselEnterTitle)
                        PassengerDataStep.PHONE -> context.getString(R.string.phoneNumberEnterTitle)
                        // The success step clears the title, so no step name shows above the
                        // result.
                        PassengerDataStep.SUCCESS_ADD_NEW -> ""
                        PassengerDataStep.COMPANY_NAME -> context.getString(R.string.enterCompanyNameTitle)
                        PassengerDataStep.NIP -> context.getString(R.string.enterCompanyNIP)
                        PassengerDataStep.ADDRESS -> context.getString(R.string.enterAddressTitle)
                        PassengerDataStep.EMAIL -> {
                            // Only selectedType picks the company wording here; isCompanyAdding
                            // alone, with selectedType null, still gives the passenger email
                            // title.
                            if (selectedType == DataTypePicketType.COMPANY) {
                                context.getString(R.string.enterEmailTitle)
                            } else {
                                context.getString(R.string.passengerEmailTitle)
                            }
                        }

                    }
                    // Writing the state recomposes the sheet with the new title.
                    addPassengerStepTitle = newTitle
                } },
                onPageClosed = { onDismiss() },
                onProcessEnd = { isAdded -> onAdded(isAdded) }
            )
                                }
    )
}
