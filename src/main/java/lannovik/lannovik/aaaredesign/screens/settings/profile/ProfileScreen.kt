/*
 * Renders one personal or company profile, loads its details once through ProfileViewModel and
 * copies the loaded fields into local mutable states that ProfileScreenContent reads and edits.
 * Editing happens in a bottom sheet, and removal happens in one of two confirmation modals.
 * isProfileUpdated records whether a change or removal happened. Every exit path writes
 * "profile_updated" into the previous back stack entry's savedStateHandle, so the caller can
 * react. A delete-own-account result, success or error, ends in a dialog that signs the user out.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SuccessIcon
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.modals.RemoveAccountModal
import lannovik.lannovik.aaaredesign.components.modals.RemovePassengerModal
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep

@Composable
fun ProfileScreen(
    navHostController: NavHostController,
    isEditing: Boolean = false,
    isCompanyProfile: Boolean = false,
    editedId: Int,
    profileViewModel: ProfileViewModel = hiltViewModel()
) {
    // Reading .value here makes every emission of uiState recompose this screen, and collection
    // pauses while the lifecycle is below STARTED.
    val uiState = profileViewModel.uiState.collectAsStateWithLifecycle().value
    val context = LocalContext.current

    val isBottomSheetVisible = remember { mutableStateOf(false) }
    // Holds the edit step plus a (title, value) pair; the sheet below opens only once the value is
    // non-null, so the initial NAME with ("", null) keeps it closed.
    val editDataStep = remember {
        mutableStateOf<Pair<MobileProfileEditDataStep, Pair<String, Any?>>>(
            Pair(
                MobileProfileEditDataStep.NAME,
                Pair("", null)
            )
        )
    }
    val isDeleteAccountVisible = remember { mutableStateOf(false) }
    val isRemovePassengerVisible = remember { mutableStateOf(false) }

    // Values from uiState
    val name = remember { mutableStateOf("") }
    val surname = remember { mutableStateOf("") }
    val pesel = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val city = remember { mutableStateOf("") }
    val zipCode = remember { mutableStateOf("") }
    val streetName = remember { mutableStateOf("") }
    val dateOfBirth = remember { mutableStateOf("") }
    val companyName = remember { mutableStateOf("") }
    val companyNip = remember { mutableStateOf("") }

    // Profile update flag
    val isProfileUpdated = remember { mutableStateOf(false) }

    // Re-runs whenever a new profileData object arrives and overwrites any unsaved local text;
    // null fields become empty strings.
    LaunchedEffect(uiState.profileData) {
        uiState.profileData?.let {
            name.value = it.firstName ?: ""
            surname.value = it.lastName ?: ""
            pesel.value = it.documentNumber ?: ""
            email.value = it.email ?: ""
            city.value = it.city ?: ""
            zipCode.value = it.zipCode ?: ""
            streetName.value = it.streetName ?: ""
            dateOfBirth.value = it.dateOfBirth ?: ""
        }
    }

    // Writes the same email, city, zipCode and streetName states as the profile effect, so when
    // both data sets are present, whichever effect runs last decides those four fields.
    LaunchedEffect(uiState.companyData) {
        uiState.companyData?.let {
            companyName.value = it.companyName ?: ""
            companyNip.value = it.companyNip ?: ""
            email.value = it.companyEmail ?: ""
            city.value = it.companyCity ?: ""
            zipCode.value = it.companyZipCode ?: ""
            streetName.value = it.companyStreetName ?: ""
        }
    }

    // Keyed on Unit, so the fetch runs once per entry into composition; a later change of editedId
    // or isCompanyProfile does not refetch.
    LaunchedEffect(Unit) { profileViewModel.getProfileDetails(editedId, isCompanyProfile) }

    // The flag is written before popBackStack because previousBackStackEntry refers to a different
    // entry after the pop.
    BackHandler {
        if (isProfileUpdated.value) {
            navHostController.previousBackStackEntry?.savedStateHandle?.set("profile_updated", true)
        }
        navHostController.popBackStack()
    }

    // Precedence: a non-empty company name, then the full name when profileData reports
    // isMainProfile == false, else the generic title; a null profileData or a null isMainProfile
    // falls through to the generic title.
    val title =
        if (isCompanyProfile && companyName.value.isNotEmpty()) companyName.value
        else if (uiState.profileData?.isMainProfile == false) name.value + " " + surname.value
        else stringResource(R.string.settings_profile)

    // ProfileScreenContent returns a composable lambda that is invoked with the scaffold's content
    // parameter.
    ScaffoldWithTopBar(
        modifier = Modifier,
        content = {
            ProfileScreenContent(
                isCompanyProfile,
                context,
                uiState,
                isEditing,
                companyName,
                editDataStep,
                isBottomSheetVisible,
                name,
                surname,
                companyNip,
                pesel,
                dateOfBirth,
                email,
                city,
                zipCode,
                streetName,
                isRemovePassengerVisible,
                isDeleteAccountVisible
            )(it)
        },
        navController = navHostController,
        showBackButton = true,
        showTitle = true,
        customOnBackAction = {
            if (isProfileUpdated.value) {
                navHostController.previousBackStackEntry?.savedStateHandle?.set("profile_updated", true)
            }
        },
        title = title
    )

    // Both conditions are required; the sheet's title is the first string of the (title, value)
    // pair.
    if (isBottomSheetVisible.value && editDataStep.value.second.second != null) {
        BaseBottomSheet(
            isVisible = true,
            content = {
                ProfileScreenEditPassengerContent(
                    editedId,
                    isCompanyProfile,
                    profileViewModel,
                    editDataStep,
                    isBottomSheetVisible,
                    isProfileUpdated
                )()
            },
            hasTitle = true,
            showCloseButton = true,
            title = editDataStep.value.second.first,
            onDismiss = { isBottomSheetVisible.value = false }
        )
    }

    // Remove own account modal
    if (isDeleteAccountVisible.value) {
        // The phone number without its prefix is passed as the validation value; confirming closes
        // the modal and starts deletion, whose outcome arrives later as isDeleteOwnAccountSuccess.
        RemoveAccountModal(
            validationValue = uiState.currentUserPhoneWithoutPrefix,
            onDismissed = { isDeleteAccountVisible.value = false },
            onRemovedConfirmed = {
                isDeleteAccountVisible.value = false
                profileViewModel.deleteOwnData()
            }
        )
    }

    // Remove passenger modal
    if (isRemovePassengerVisible.value) {
        // On confirm, the modal closes and isProfileUpdated is set straight away, without waiting
        // for the deletion result; the navigation flag and the pop run only inside the
        // deletePassenger callback.
        RemovePassengerModal(
            passengerData = uiState.profileData,
            companyData = uiState.companyData,
            isCompany = isCompanyProfile,
            onDismissed = { isRemovePassengerVisible.value = false },
            onRemoveConfirmed = {
                profileViewModel.deletePassenger(editedId) {
                    // The flag is set before the pop, as in BackHandler, so it lands on the screen
                    // being returned to.
                    navHostController.previousBackStackEntry?.savedStateHandle?.set(
                        "profile_updated",
                        true
                    )
                    navHostController.popBackStack()
                }
                isRemovePassengerVisible.value = false
                isProfileUpdated.value = true
            }
        )
    }

    // Delete account success/error dialog
    uiState.isDeleteOwnAccountSuccess?.let { isSuccess ->
        val errorTitle =
            if (isSuccess) stringResource(R.string.settings_deleteAccountSuccessTitle) else uiState.deleteOwnAccountErrorMessage
                ?: context.getString(AppError.DELETE_ACCOUNT_ERROR.messageId)
        // Among the three texts, only the success case gets a description. In the title above, the
        // elvis applies to the failure branch only: the server message is used when present, else
        // the AppError fallback.
        val errorDescription =
            if (isSuccess) stringResource(R.string.settings_deleteAccountSuccessDesc) else null
        val errorButtonText = stringResource(R.string.gotIt)

        // Dismissing and confirming both sign out, so after an account deletion attempt the user
        // leaves the session whichever way the dialog closes; the success icon replaces the error
        // icon only when isSuccess is true.
        ErrorDialogBottomModal(
            title = errorTitle,
            description = errorDescription,
            buttonText = errorButtonText,
            onDismiss = { profileViewModel.signOut() },
            onConfirm = { profileViewModel.signOut() },
            hasErroIcon = true,
            customErrorIconContent = { if (isSuccess) SuccessIcon() }
        )
    }
}
