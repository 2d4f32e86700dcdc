package lannovik.lannovik.aaaredesign.screens.settings.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.AddEditPassengerData
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerFormConfig
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * Form for editing one existing passenger, identified by editedId.
 */
internal class ProfileScreenEditPassengerContent(
    private val editedId: Int,
    private val isCompanyProfile: Boolean,
    private val profileViewModel: ProfileViewModel,
    private val editData: MutableState<Pair<Int, Pair<MobileProfileEditDataStep, UserProfileEntity?>>>,
    private val showEditData: MutableState<Boolean>,
    private val profileUpdated: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // This can be null. allPassengersData is then null rather than an empty list.
        val editPassengerDetails = editData.value.second.second

        // Step changes are deliberately ignored on this screen.
        val onStepChanged: (PassengerDataStep) -> Unit = remember {
            { _ ->

            }
        }

        val onDismiss = remember {
            {
                showEditData.value = false
            }
        }

        // This only closes the form and shows progress. It does not set profileUpdated; the reload
        // happens in onPassengerAdded.
        val onPassengerAdd = remember(profileViewModel) {
            {
                showEditData.value = false
                profileViewModel.showProgressBar(true)
            }
        }

        val onPassengerEdit = remember {
            { _: UserProfileEntity, _: MobileProfileEditDataStep ->
                showEditData.value = false
                profileUpdated.value = true
            }
        }

        // Keyed on the values the lambda uses. The Boolean result is ignored, so the profile is
        // reloaded and marked updated either way.
        val onPassengerAdded = remember(profileViewModel, editedId, isCompanyProfile) {
            { _: Boolean ->
                profileViewModel.getProfileDetails(editedId, isCompanyProfile)
                showEditData.value = false
                profileUpdated.value = true
            }
        }

        // Editing is set both in the config and as a parameter, with isAddingNewPassenger false,
        // so the form never switches to add mode.
        AddEditPassengerData(
            profileId = editedId,
            config = PassengerFormConfig(
                isEditing = true,
                isAddingNewPassenger = false,
                allPassengersData = editPassengerDetails?.let { listOf(it) }
            ),
            isEditing = true,
            isCompanyProfile = isCompanyProfile,
            onStepChanged = onStepChanged,
            onDismiss = onDismiss,
            onPassengerAdd = onPassengerAdd,
            onPassengerEdit = onPassengerEdit,
            onPassengerAdded = onPassengerAdded
        )

        SeparatorLineView()
    }
}
