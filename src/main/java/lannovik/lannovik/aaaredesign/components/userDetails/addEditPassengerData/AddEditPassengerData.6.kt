package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velbelor.app.countriesphonecode.CountryCallingUtil
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.constants.enums.MobileApiUserInvoiceDataEditStep
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.extensions.showIncorrectPhoneError
import lannovik.lannovik.aaaredesign.utils.extensions.showLackOfPrefixError

@Composable
fun PhoneInputStep(
    formData: PassengerFormData,
    isLoading: Boolean = false,
    showPrefixWarning: Boolean = true,
    onFormDataChange: (PassengerFormData) -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // While loading, the spinner replaces the label, the input and both warnings, so nothing
        // can be edited.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        } else {
            Text(
                text = stringResource(R.string.phoneNumberValue),
                modifier = Modifier.padding(start = 24.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium,
            )
            AppInputText(
                value = formData.phone,
                placeholder = stringResource(R.string.phoneNumberValue),
                keyboardOption = KeyboardOptions(keyboardType = KeyboardType.Phone),
                maxLines = 1,
                // Longest possible number plus the longest calling prefix.
                maxLength = CountryCallingUtil.allPhones.maxOf { it.maxPhoneLength } + CountryCallingUtil.allPhones.maxOf { it.prefix.length },
                showClear = formData.phone.isNotEmpty(),
                onClearClick = { onFormDataChange(formData.copy(phone = "")) },
                onValueChange = { newValue -> onFormDataChange(formData.copy(phone = newValue)) },
            )
            // Only one warning is shown at a time. An incorrect number takes precedence over a
            // missing prefix, and the caller can switch the prefix warning off.
            if (formData.phone.showIncorrectPhoneError()) {
                WarningIconMessage(modifier = Modifier.padding(horizontal = 24.dp), message = stringResource(R.string.phoneNumberOtherError), textAlign = TextAlign.Start)
            } else if (showPrefixWarning && formData.phone.showLackOfPrefixError()) {
                WarningIconMessage(modifier = Modifier.padding(horizontal = 24.dp), message = stringResource(R.string.phoneNumberWithoutPrefix), textAlign = TextAlign.Start)
            }
        }
    }
}

/**
 * These are thin accessors over Compose state. Reads and writes still go through value or
 * intValue, so snapshot tracking behaves as with direct access.
 */
private fun MutableIntState.readStepIndex(): Int = intValue

private fun MutableIntState.writeStepIndex(index: Int) { intValue = index }

private fun MutableState<MobileProfileEditDataStep>.readProfileEditStep(): MobileProfileEditDataStep = value

private fun MutableState<MobileProfileEditDataStep>.writeProfileEditStep(step: MobileProfileEditDataStep) { value = step }

private fun MutableState<MobileApiUserInvoiceDataEditStep>.readInvoiceEditStep(): MobileApiUserInvoiceDataEditStep = value

private fun MutableState<MobileApiUserInvoiceDataEditStep>.writeInvoiceEditStep(step: MobileApiUserInvoiceDataEditStep) { value = step }

private fun MutableState<PassengerFormData>.readFormData(): PassengerFormData = value

private fun MutableState<PassengerFormData>.writeFormData(data: PassengerFormData) { value = data }

private fun MutableState<Boolean>.readEditMode(): Boolean = value

private fun MutableState<Boolean>.writeEditMode(value: Boolean) { this.value = value }

private fun MutableState<String>.readStringState(): String = value

private fun MutableState<String>.writeStringState(value: String) { this.value = value }

private fun MutableState<Int>.writeIntState(value: Int) { this.value = value }

/**
 * This returns Unit and ignores both arguments.
 */
private fun ignoreProfileEditStep(
    entity: UserProfileEntity,
    step: MobileProfileEditDataStep,
) = Unit

private fun handleNextClick(
    list: List<PassengerDataStep>,
    step: PassengerDataStep,
    function: (PassengerDataStep) -> Unit,
    stepIndexState: MutableIntState,
    profileStepState: MutableState<MobileProfileEditDataStep>,
    invoiceStepState: MutableState<MobileApiUserInvoiceDataEditStep>,
) {
    // The index moves forward only while a later step exists. On the final click it stays on the
    // last step instead of running past the list.
    if (stepIndexState.readStepIndex() < list.size - 1) {
        stepIndexState.writeStepIndex(stepIndexState.readStepIndex() + 1)
    } else {
        // At the last step, sync the profile/invoice edit steps with the current one.
        profileStepState.writeProfileEditStep(step.toMobileProfileEditDataStep())
        invoiceStepState.writeInvoiceEditStep(step.toMobileInvoiceCompanyEditDataStep())
        // This clamps the index to the last step. With an empty list, size - 1 is -1, and that is
        // what gets written.
        stepIndexState.writeStepIndex(list.size - 1)
    }

    // The callback runs on every click, in both branches, after the state writes above.
    function(step)
}

private fun handlePreviousClick(
    step: PassengerDataStep,
    stepIndexState: MutableIntState,
    profileStepState: MutableState<MobileProfileEditDataStep>,
    invoiceStepState: MutableState<MobileApiUserInvoiceDataEditStep>,
) {
    // At the first step nothing happens: the index and both edit steps stay unchanged.
    if (stepIndexState.readStepIndex() > 0) {
        stepIndexState.writeStepIndex(stepIndexState.readStepIndex() - 1)
        // Both edit steps are derived from the step passed in, not from the step at the new index.
        profileStepState.writeProfileEditStep(step.toMobileProfileEditDataStep())
        invoiceStepState.writeInvoiceEditStep(step.toMobileInvoiceCompanyEditDataStep())
    }
}

private fun handleBackClick(
    config: PassengerFormConfig,
    onPageClosed: () -> Unit,
    navigateToPreviousStep: () -> Unit,
    onStepSelected: (PassengerDataStep) -> Unit,
    step: PassengerDataStep,
    editModeState: MutableState<Boolean>,
    stepIndexState: MutableIntState,
) {
    // The lambdas let handleBackNavigation write edit mode and the index straight into these
    // states.
    handleBackNavigation(
        config = config,
        isEditMode = editModeState.readEditMode(),
        currentStepIndex = stepIndexState.readStepIndex(),
        onEditModeChange = { editModeState.writeEditMode(it) },
        onStepIndexChange = { stepIndexState.writeStepIndex(it) },
        onPageClosed = onPageClosed,
        navigateToPreviousStep = navigateToPreviousStep,
    )
    // This runs after the back handling whatever branch that took, including the one that calls
    // onPageClosed.
    onStepSelected(step)
}

/**
 * The form data is read when validation runs, not captured earlier, so the latest edits are
 * checked.
 */
private fun isCurrentStepValid(
    step: PassengerDataStep,
    isDateOfBirthSelectPossible: Boolean,
    formDataState: MutableState<PassengerFormData>,
): Boolean = validateCurrentStep(
    step = step,
    formData = formDataState.readFormData(),
    isDateOfBirthSelectPossible = isDateOfBirthSelectPossible,
)

private fun MutableState<Boolean>.readPeselThirdFlag(): Boolean = value

private fun MutableState<Boolean>.readPeselFirstFlag(): Boolean = value

private fun MutableState<Boolean>.readPeselSecondFlag(): Boolean = value

private fun MutableState<Boolean>.writePeselThirdFlag(value: Boolean) { this.value = value }

private fun MutableState<Boolean>.writePeselFirstFlag(value: Boolean) { this.value = value }

private fun MutableState<Boolean>.writePeselSecondFlag(value: Boolean) { this.value = value }

private fun MutableState<String>.readPeselText(): String = value

private fun MutableState<String>.writePeselText(value: String) { this.value = value }

private fun State<AddEditPassengerDataState>.readScreenState(): AddEditPassengerDataState = value

private fun State<Boolean>.readBooleanState(): Boolean = value

private fun MutableState<Int>.readIntState(): Int = value
