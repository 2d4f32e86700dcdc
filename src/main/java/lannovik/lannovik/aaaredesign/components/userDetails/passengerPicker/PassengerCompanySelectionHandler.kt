/*
 * Routes an invoice company pick. When required-data rules exist and the company lacks data, it
 * opens the add-passenger form in fill-lacks mode; otherwise it clears the profile selection and
 * passes the company upstream. Because the class is a function type, an instance serves directly
 * as a selection callback that writes parent-owned state.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.runtime.MutableState
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.getRequiredDataStepsToFill
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.hasLackOfRequiredData

/**
 * Handles invoice company selection.
 *
 * Flow:
 * 1. Validate required company data.
 * 2. If incomplete -> prepare fill-lacks mode for company.
 * 3. If complete -> clear user profile selection and emit [onCompanySelected].
 */
class PassengerCompanySelectionHandler(
    private val requiredDataCompany: List<RequiredDataCompany>?,
    private val onCompanySelected: (InvoiceCompanyEntity) -> Unit,
    private val requiredStepsToFill: MutableState<Any?>,
    private val showAddPassenger: MutableState<Boolean>,
    private val isFilLacksMode: MutableState<Boolean>,
    private val userSelectedInvoiceCompany: MutableState<InvoiceCompanyEntity?>,
    private val userSelectedPassengerProfile: MutableState<UserProfileEntity?>
) : (InvoiceCompanyEntity) -> Unit {

    override fun invoke(selectedCompany: InvoiceCompanyEntity) {
        // A null rule list skips validation, so every company takes the complete path.
        requiredDataCompany?.let { requiredData ->
            if (selectedCompany.hasLackOfRequiredData(requiredData)) {
                val requiredSteps = selectedCompany.getRequiredDataStepsToFill(requiredData)
                requiredStepsToFill.value = requiredSteps
                showAddPassenger.value = true
                isFilLacksMode.value = true
                // Remembers which company the fill-lacks form edits; onCompanySelected is not
                // called on this path.
                userSelectedInvoiceCompany.value = selectedCompany
                return
            }
        }
        // Complete: clear profile selection and proceed with company selection upstream.
        userSelectedPassengerProfile.value = null
        // Runs only when the rules are null or the company passes the check.
        onCompanySelected(selectedCompany)
    }
}
