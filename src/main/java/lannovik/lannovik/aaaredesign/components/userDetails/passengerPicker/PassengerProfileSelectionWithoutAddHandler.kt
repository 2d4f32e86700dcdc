/*
 * Handles a passenger profile pick with the same checks as PassengerProfileSelectionHandler, but
 * never writes isAddingNewPassenger. When rules exist and data is lacking, a main linked profile
 * raises the ask-to-fill dialog, and any other lacking profile opens the add-passenger form in
 * fill-lacks mode. Otherwise the company selection is cleared and the profile goes to
 * onPassengerSelected.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.runtime.MutableState
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.getRequiredDataStepsToFill
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.hasLackOfRequiredData

/**
 * Profile selection handler variant that leaves the isAddingNewPassenger state untouched.
 * Differs from [PassengerProfileSelectionHandler] by omitting isAddingNewPassenger state mutations
 * but still supporting required-data checks and lacks-fill mode.
 */
class PassengerProfileSelectionWithoutAddHandler(
    private val requiredData: List<RequiredData>?,
    private val entity: UserProfileEntity,
    private val onPassengerSelected: (UserProfileEntity) -> Unit,
    private val showAskToFillDataInfo: MutableState<UserProfileEntity?>,
    private val requiredStepsToFill: MutableState<Any?>,
    private val showAddPassenger: MutableState<Boolean>,
    private val isFilLacksMode: MutableState<Boolean>,
    private val userSelectedPassengerProfile: MutableState<UserProfileEntity?>,
    private val userSelectedInvoiceCompany: MutableState<InvoiceCompanyEntity?>
) : (UserProfileEntity) -> Unit {

    override fun invoke(selectedPassengerProfile: UserProfileEntity) {
        // Null requiredData skips every check, so any profile is accepted as complete.
        requiredData?.let { reqData ->
            if (selectedPassengerProfile.hasLackOfRequiredData(reqData)) {
                // Main profile that is linked -> show ask-to-fill info dialog.
                if (selectedPassengerProfile.isMainProfile == true && selectedPassengerProfile.isLinkedProfile) {
                    // The dialog state receives the constructor's entity, not the selected
                    // profile. isMainProfile is nullable, so null counts as not main.
                    showAskToFillDataInfo.value = entity
                    return
                }
                // Reached only for lacking profiles that are not both main and linked.
                val requiredSteps = selectedPassengerProfile.getRequiredDataStepsToFill(reqData)
                requiredStepsToFill.value = requiredSteps
                showAddPassenger.value = true
                isFilLacksMode.value = true
                // Records which profile the fill-lacks form edits; the caller's
                // isAddingNewPassenger keeps its prior value.
                userSelectedPassengerProfile.value = selectedPassengerProfile
                return
            }
        }
        // Complete data -> clear invoice selection and propagate selection.
        userSelectedInvoiceCompany.value = null
        onPassengerSelected(selectedPassengerProfile)
    }
}
