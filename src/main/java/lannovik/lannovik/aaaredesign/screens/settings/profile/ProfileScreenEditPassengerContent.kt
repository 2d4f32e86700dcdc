/*
 * Shows the edit form for a single passenger or company entry, opened at the step stored in
 * editData. The form is always in edit mode with the tapped entry's id. Its type and invoice
 * setting follow isCompanyProfile. Each callback that finishes or closes the form sets
 * showEditData to false, so the caller hides this content. Finished edits also set profileUpdated,
 * which tells the caller the profile has changed.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.AddEditPassengerData
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerFormConfig
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

internal class ProfileScreenEditPassengerContent(
    private val editedId: Int,
    private val isCompanyProfile: Boolean,
    private val profileViewModel: ProfileViewModel,
    private val editData: MutableState<Pair<MobileProfileEditDataStep, Pair<String, Any?>>>,
    private val showEditData: MutableState<Boolean>,
    private val profileUpdated: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // The step of the tapped row. It can be null, and the form then has no step to show.
        val editPassengerDetails = editData.value.second.second as? PassengerDataStep

        // Page changes are accepted and ignored. With a single-step flow there is no other page to
        // track.
        val onStepChanged: (Int) -> Unit = remember {
            { _ ->

            }
        }

        // Closing the form only hides it. profileUpdated is left as it was, so the caller does not
        // treat a cancelled edit as a change.
        val onDismiss = remember {
            {
                showEditData.value = false
            }
        }

        val onPassengerAdd = remember(profileViewModel) {
            {
                showEditData.value = false
                profileViewModel.showProgressBar(true)
            }
        }

        // The edited entity and step are not used here. Closing the form and raising
        // profileUpdated is left to the caller, which reacts to the change.
        val onPassengerEdit = remember {
            { _: UserProfileEntity, _: MobileProfileEditDataStep ->
                showEditData.value = false
                profileUpdated.value = true
            }
        }

        // When the form's process ends, the view model reloads the details for the same id and
        // company flag before the form is hidden. The keys make a new id or flag produce a new
        // callback, so a reload never targets a stale entry.
        val onPassengerAdded = remember(profileViewModel, editedId, isCompanyProfile) {
            { _: Boolean ->
                profileViewModel.getProfileDetails(editedId, isCompanyProfile)
                showEditData.value = false
                profileUpdated.value = true
            }
        }

        // Editing is set in the config with isAddingNew false, so the form never switches to add
        // mode; it shows the tapped row's step only.
        AddEditPassengerData(
            passengerId = editedId,
            config = PassengerFormConfig(
                selectedType = if (isCompanyProfile) DataTypePicketType.COMPANY else DataTypePicketType.INDIVIDUAL,
                isEditMode = true,
                isAddingNew = false,
                isInvoiceData = isCompanyProfile,
                customStepFlow = editPassengerDetails?.let { listOf(it) }
            ),
            isCompanySelecting = isCompanyProfile,
            onPageChanged = onStepChanged,
            onPageClosed = onDismiss,
            onUserDataChanged = onPassengerEdit,
            onProcessEnd = onPassengerAdded
        )

        // A separator line is drawn under the form to divide it from the content that follows.
        SeparatorLineView()
    }
}
