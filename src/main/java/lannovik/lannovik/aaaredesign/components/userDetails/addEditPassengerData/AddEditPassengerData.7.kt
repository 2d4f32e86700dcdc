package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.enums.MobileApiUserInvoiceDataEditStep
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.utils.extensions.makeAsPostCode

// This file holds part of the add/edit passenger data screen: the button click
// handling, back navigation, the button label and the field change callbacks.
private fun onPassengerButtonClick(
    currentStep: PassengerDataStep,
    isLastStep: Boolean,
    isLastItemForAddingNew: Boolean,
    isCompanySelecting: Boolean,
    config: PassengerFormConfig,
    passengerId: Int?,
    viewModel: AddEditPassengerDataViewModel,
    formData: MutableState<PassengerFormData>,
    profileStep: MutableState<MobileProfileEditDataStep?>,
    invoiceStep: MutableState<MobileApiUserInvoiceDataEditStep?>,
    editFlag: MutableState<Boolean>,
    onPageClosed: () -> Unit,
    onProcessEnd: (Boolean) -> Unit,
    uiState: State<AddEditPassengerDataState>,
    onSaving: () -> Unit,
    onAddingNewProcessStart: () -> Unit,
    clickCount: MutableState<Int>,
    steps: List<PassengerDataStep>,
    stepIndex: MutableIntState
) {
    val currentFormData = getFormData(formData)
    val currentProfileStep = getMobileProfileStep(profileStep)
    val currentInvoiceStep = getInvoiceStep(invoiceStep)
    val isEditMode = getEditFlag(editFlag)

    // navigateToSuccessStep sets the index to steps.size, one past the last index. With four steps
    // the index becomes 4.
    handleButtonClick(
        currentStep = currentStep,
        isLastStep = isLastStep,
        isLastItemForAddingNew = isLastItemForAddingNew,
        isCompanySelecting = isCompanySelecting,
        onPageClosed = { onPageClosed() },
        formData = currentFormData,
        config = config,
        isEditMode = isEditMode,
        passengerId = passengerId,
        viewModel = viewModel,
        onEditModeChange = { newEditMode -> setEditFlag(editFlag, newEditMode) },
        mobileProfileEditDataStep = currentProfileStep,
        mobileInvoiceCompanyEditDataStep = currentInvoiceStep,
        onProcessEnd = { isSuccess ->
            if (getUiState(uiState).errorMessage == null) {
                onProcessEnd(isSuccess)
            }
        },
        onSaving = {
            if (getUiState(uiState).errorMessage == null) {
                onSaving()
            }
        },
        navigateToNextStep = {
            // Every call is counted; only the first one starts the adding-new process
            if (getInvoiceStep(invoiceStep) != null && getInvoiceStep(invoiceStep) != MobileApiUserInvoiceDataEditStep.UNKNOWN) {
                // The invoice step wins over the profile step. When neither is set to a known
                // value, nothing is called and the count stays unchanged.
                if (getClickCount(clickCount) == 0) {
                    onAddingNewProcessStart()
                }
                setClickCount(clickCount, getClickCount(clickCount) + 1)
            } else if (getMobileProfileStep(profileStep) != null && getMobileProfileStep(profileStep) != MobileProfileEditDataStep.UNKNOWN) {
                if (getClickCount(clickCount) == 0) {
                    onAddingNewProcessStart()
                }
                setClickCount(clickCount, getClickCount(clickCount) + 1)
            }
        },
        navigateToSuccessStep = {
            setStepIndex(stepIndex, steps.size)
        }
    )
}

private fun onZipCodeChanged(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData,
    currentFocusedField: String?,
    onFieldFocused: (String?) -> Unit,
    newValue: String
) {
    // Non-digits are dropped, so "00-950" is stored as "00950". The value is formatted with
    // makeAsPostCode only when it is saved.
    val digitsOnly = newValue.filter { it.isDigit() }

    onDataChange(currentFormData.copy(zipCode = digitsOnly))

    // Typing into the field marks it as focused even if no focus event arrived first. The focus
    // callback fires only on a change.
    if (currentFocusedField != "zipCode") {
        onFieldFocused("zipCode")
    }
}

private fun handleBackNavigation(
    config: PassengerFormConfig,
    isEditMode: Boolean,
    currentStepIndex: Int,
    onEditModeChange: (Boolean) -> Unit,
    onStepIndexChange: (Int) -> Unit,
    onPageClosed: () -> Unit,
    navigateToPreviousStep: () -> Unit
) {
    when {
        // Comparing with null is true only when customStepFlow is null, because contains returns a
        // non-null Boolean. Whether SUCCESS_ADD_NEW is in the list plays no part here or in the
        // next branch.
        isEditMode && config.customStepFlow?.contains(PassengerDataStep.SUCCESS_ADD_NEW) == null -> {
            onEditModeChange(false)
        }

        // This branch reads config.isEditMode, not the isEditMode parameter. Any non-null
        // customStepFlow matches it. The first back press jumps to the flow's last index, and a
        // press from that index closes the page.
        config.isEditMode && config.customStepFlow?.contains(PassengerDataStep.SUCCESS_ADD_NEW) != null -> {
            if (currentStepIndex == config.customStepFlow.size - 1) {
                onPageClosed()
            } else {
                onStepIndexChange(config.customStepFlow.size - 1)
            }
        }

        currentStepIndex > 0 -> {
            navigateToPreviousStep()
        }

        else -> {
            onPageClosed()
        }
    }
}

@Composable
private fun getButtonText(
    isFilLacksMode: Boolean,
    isInvoiceData: Boolean,
    isEditMode: Boolean
): String {
    // The label reads Save in fill-lacks mode or when editing invoice data, and Next otherwise. It
    // does not depend on the step.
    return if (isFilLacksMode || (isInvoiceData && isEditMode)) {
        stringResource(R.string.save)
    } else {
        stringResource(R.string.next)
    }
}

private fun handleButtonClick(
    currentStep: PassengerDataStep,
    isLastStep: Boolean = false,
    isLastItemForAddingNew: Boolean = false,
    isCompanySelecting: Boolean = false,
    onPageClosed: () -> Unit = { },
    formData: PassengerFormData,
    config: PassengerFormConfig,
    isEditMode: Boolean,
    passengerId: Int? = null,
    viewModel: AddEditPassengerDataViewModel,
    onEditModeChange: (Boolean) -> Unit,
    mobileProfileEditDataStep: MobileProfileEditDataStep? = null,
    mobileInvoiceCompanyEditDataStep: MobileApiUserInvoiceDataEditStep? = null,
    onProcessEnd: (Boolean) -> Unit,
    onSaving: () -> Unit = { },
    navigateToNextStep: () -> Unit,
    navigateToSuccessStep: () -> Unit
) {
    // isCompanyStepHit and isAddingNewStepHit can never both be true, because one requires
    // isCompanySelecting and the other its negation.
    val isCompanyStepHit = isCompanySelecting && config.isInvoiceData && mobileInvoiceCompanyEditDataStep != null && mobileInvoiceCompanyEditDataStep != MobileApiUserInvoiceDataEditStep.UNKNOWN

    val isAddingNewStepHit = isCompanySelecting.not() && config.isAddingNew && mobileProfileEditDataStep != null && mobileProfileEditDataStep != MobileProfileEditDataStep.UNKNOWN

    when {
        // A click on the success step only ends the process as successful. No save is made and
        // nothing is navigated.
        currentStep == PassengerDataStep.SUCCESS_ADD_NEW -> {
            onProcessEnd(true)
        }

        // In fill-lacks mode a company step skips this branch. Because fill-lacks also fails the
        // condition further down, it reaches the final else.
        isCompanyStepHit && !config.isFilLacksMode -> {
            viewModel.saveData(
                true,
                passengerId,
                phone = formData.phone,
                email = formData.email,
                city = formData.city,
                zipCode = formData.zipCode.makeAsPostCode(),
                address = formData.streetName,
                nip = formData.nip,
                companyName = formData.companyName,
                mobileProfileEditDataStep = mobileProfileEditDataStep,
                mobileApiUserInvoiceDataEditStep = mobileInvoiceCompanyEditDataStep,
                callback = { isEditSuccess ->
                    onProcessEnd(isLastStep)

                    if (isLastStep) return@saveData

                    if (isEditMode) {
                        navigateToSuccessStep()
                    } else {
                        navigateToNextStep()
                    }
                },
                isAddingNew = config.isAddingNew
            )
        }

        isAddingNewStepHit -> {
           val data = viewModel.uiState.value

            viewModel.saveData(
                isCompanySelecting = false,
                passengerId = if (isEditMode && config.isAddingNew && data.addingPassengerId != null)
                        data.addingPassengerId
                    else passengerId,
                passengerName = formData.name,
                passengerSurname = formData.surname,
                birthDate = formData.dateOfBithth,
                pesel = formData.pesel,
                phone = formData.phone,
                email = formData.email,
                city = formData.city,
                zipCode = formData.zipCode.makeAsPostCode(),
                address = formData.streetName,
                mobileProfileEditDataStep = mobileProfileEditDataStep,
                mobileApiUserInvoiceDataEditStep = mobileInvoiceCompanyEditDataStep,
                callback = { isEditSuccess ->
                    onProcessEnd(isLastStep)

                    if (isLastStep) return@saveData

                    if (isEditMode) {
                        navigateToSuccessStep()
                    } else {
                        navigateToNextStep()
                    }
                },
                isEditMode = isEditMode,
                isAddingNew = config.isAddingNew && !isEditMode && !config.isFilLacksMode
            )
        }

        // Outside fill-lacks mode and edit mode, intermediate steps only advance. A save happens
        // only for the last item of an adding-new flow.
        !config.isFilLacksMode && (!isEditMode || currentStep == PassengerDataStep.SUCCESS_ADD_NEW) -> {

            if (config.isAddingNew && isLastItemForAddingNew) {
                // Unlike the other saves, this callback always moves to the success step, even on
                // the last step.
                viewModel.saveData(
                    isCompanySelecting = false,
                    passengerId = passengerId,
                    passengerName = formData.name,
                    passengerSurname = formData.surname,
                    birthDate = formData.dateOfBithth,
                    pesel = formData.pesel,
                    phone = formData.phone,
                    email = formData.email,
                    city = formData.city,
                    zipCode = formData.zipCode.makeAsPostCode(),
                    address = formData.streetName,
                    mobileProfileEditDataStep = mobileProfileEditDataStep,
                    mobileApiUserInvoiceDataEditStep = mobileInvoiceCompanyEditDataStep,
                    callback = { isEditSuccess ->
                        onProcessEnd(isLastStep)
                        navigateToSuccessStep()
                    },
                    isAddingNew = true
                )
            } else if (config.isAddingNew && isLastStep) {
                // The last step of adding new ends the process without saving here.
                onProcessEnd(true)
            } else {
                navigateToNextStep()
            }
        }

        else -> {
            // Fill-lacks mode and edit mode both land here. NIP and company name are sent only
            // while a company is selected; otherwise they are null.
            viewModel.saveData(
                isCompanySelecting = isCompanySelecting,
                passengerId = passengerId,
                passengerName = formData.name,
                passengerSurname = formData.surname,
                birthDate = formData.dateOfBithth,
                pesel = formData.pesel,
                phone = formData.phone,
                email = formData.email,
                city = formData.city,
                zipCode = formData.zipCode.makeAsPostCode(),
                address = formData.streetName,
                nip = if (isCompanySelecting) formData.nip else null,
                companyName = if (isCompanySelecting) formData.companyName else null,
                mobileProfileEditDataStep = mobileProfileEditDataStep,
                mobileApiUserInvoiceDataEditStep = mobileInvoiceCompanyEditDataStep,
                callback = { isEditSuccess ->
                    onProcessEnd(isLastStep)

                    if (isLastStep) return@saveData

                    if (isEditMode) {
                        navigateToSuccessStep()
                    } else {
                        navigateToNextStep()
                    }
                },
                isAddingNew = false
            )
        }
    }
}

private fun onNameFocusChanged(
    onFocusedFieldChange: (String?) -> Unit,
    focusState: FocusState
) {
    // Losing focus sets the focused field to null, whatever field was stored before.
    onFocusedFieldChange(if (focusState.isFocused) "name" else null)
}

private fun clearName(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData
) {
    onDataChange(currentFormData.copy(name = ""))
}

private fun onNameValueChanged(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData,
    currentFocusedField: String?,
    onFieldFocused: (String?) -> Unit,
    newValue: String
) {
    onDataChange(currentFormData.copy(name = newValue))

    // Auto-focus when user starts typing
    if (currentFocusedField != "name") {
        onFieldFocused("name")
    }
}

private fun onSurnameFocusChanged(
    onFocusedFieldChange: (String?) -> Unit,
    focusState: FocusState
) {
    onFocusedFieldChange(if (focusState.isFocused) "surname" else null)
}

private fun clearSurname(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData
) {
    onDataChange(currentFormData.copy(surname = ""))
}

private fun onSurnameValueChanged(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData,
    currentFocusedField: String?,
    onFieldFocused: (String?) -> Unit,
    newValue: String
) {
    onDataChange(currentFormData.copy(surname = newValue))

    // Auto-focus when user starts typing
    if (currentFocusedField != "surname") {
        onFieldFocused("surname")
    }
}

private fun clearPesel(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData
) {
    onDataChange(currentFormData.copy(pesel = ""))
}

private fun onPeselValueChanged(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData,
    newValue: String
) {
    onDataChange(currentFormData.copy(pesel = newValue))
}

private fun onPeselFlagChanged(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData,
    isPeselFlagEnabled: MutableState<Boolean>,
    peselError: MutableState<String?>,
    newFlag: Boolean
) {
    // The flag is written before it is read back, so the branch below follows the new value and
    // not the old one.
    setPeselFlag(isPeselFlagEnabled, newFlag)

    // Only one field is reset in each case. Both branches copy the same snapshot, so other pending
    // edits to currentFormData are kept.
    if (isPeselFlagSet(isPeselFlagEnabled)) {
        // Flag set - clear PESEL
        onDataChange(currentFormData.copy(pesel = ""))
    } else {
        // Flag cleared - clear date of birth and the PESEL error
        onDataChange(currentFormData.copy(dateOfBithth = null))
        setPeselError(peselError, null)
    }
}

private fun ignorePeselInput(newValue: String) {
}

private fun clearPhone(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData
) {
    onDataChange(currentFormData.copy(phone = ""))
}

private fun onPhoneValueChanged(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData,
    newValue: String
) {
    onDataChange(currentFormData.copy(phone = newValue))
}

private fun clearEmail(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData
) {
    onDataChange(currentFormData.copy(email = ""))
}

private fun onEmailValueChanged(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData,
    newValue: String
) {
    onDataChange(currentFormData.copy(email = newValue))
}

private fun onCityFocusChanged(
    onFocusedFieldChange: (String?) -> Unit,
    focusState: FocusState
) {
    onFocusedFieldChange(if (focusState.isFocused) "city" else null)
}

private fun clearCity(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData
) {
    onDataChange(currentFormData.copy(city = ""))
}
