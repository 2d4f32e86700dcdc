package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.runtime.MutableState
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.getRequiredDataStepsToFill
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.hasLackOfRequiredData

/**
 * Handles individual passenger profile (user) selection with prerequisite checks.
 *
 * Flow:
 * 1. Validate required data via [hasLackOfRequiredData].
 * 2. If incomplete and main profile is linked -> show ask-to-fill info dialog.
 * 3. If incomplete -> initiate add-passenger fill-lacks mode and persist required steps.
 * 4. If complete -> clear invoice selection state and emit via [onPassengerSelected].
 *
 * Uses mutable state holders (Compose State) provided by the parent composition.
 */
class PassengerProfileSelectionHandler(
    private val requiredData: List<RequiredData>?,
    private val entity: UserProfileEntity,
    private val onPassengerSelected: (UserProfileEntity) -> Unit,
    private val showAskToFillDataInfo: MutableState<UserProfileEntity?>,
    private val requiredStepsToFill: MutableState<Any?>,
    private val showAddPassenger: MutableState<Boolean>,
    private val isFilLacksMode: MutableState<Boolean>,
    private val isAddingNewPassenger: MutableState<Boolean>,
    private val userSelectedPassengerProfile: MutableState<UserProfileEntity?>,
    private val userSelectedInvoiceCompany: MutableState<InvoiceCompanyEntity?>
) : (UserProfileEntity) -> Unit {

    /**
     * A null requiredData skips every check, so the profile is selected straight away. An empty
     * list is still handed to hasLackOfRequiredData.
     */
    override fun invoke(selectedPassengerProfile: UserProfileEntity) {
        requiredData?.let { reqData ->
            if (selectedPassengerProfile.hasLackOfRequiredData(reqData)) {
                // Main profile that is linked -> show ask-to-fill info dialog.
                if (selectedPassengerProfile.isMainProfile == true && selectedPassengerProfile.isLinkedProfile) {
                    // Opens the dialog for this handler's entity, not the tapped profile. No other
                    // state changes and nothing is emitted.
                    showAskToFillDataInfo.value = entity
                    return
                }
                // Compute required steps to fill and prepare add-passenger flow.
                val requiredSteps = selectedPassengerProfile.getRequiredDataStepsToFill(reqData)
                // Fill-lacks flags are the reverse of AddNewPassengerItem's: isFilLacksMode is
                // true and isAddingNewPassenger is false, so the sheet works on the selected
                // profile.
                requiredStepsToFill.value = requiredSteps
                showAddPassenger.value = true
                isFilLacksMode.value = true
                isAddingNewPassenger.value = false
                userSelectedPassengerProfile.value = selectedPassengerProfile
                return
            }
        }
        // Selection valid -> clear company selection and propagate.
        userSelectedInvoiceCompany.value = null
        // Only a complete or unchecked profile gets here. Clearing the invoice company first keeps
        // the profile and company selections exclusive, as PassengerCompanySelectionHandler does
        // the other way round.
        onPassengerSelected(selectedPassengerProfile)
    }
}
