package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep.ADDRESS
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep.EMAIL
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep.NAME
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep.PESEL
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep.PHONE
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep.SUCCESS_ADD_NEW
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun AddEditPassengerData(
    passengerId: Int? = null,
    config: PassengerFormConfig = PassengerFormConfig(), // Config "mózg"
    isSelecting: Boolean = false,
    isCompanySelecting: Boolean = false,
    viewModel: AddEditPassengerDataViewModel = hiltViewModel(),
    isNextEnabled: Boolean = false,
    onPageChanged: (Int) -> Unit,
    onPageClosed: () -> Unit,
    onPageChangedPrevious: () -> Unit = {},
    onUserDataChanged: (UserProfileEntity, MobileProfileEditDataStep) -> Unit = { _, _ -> },
    onProcessEnd: (isClose: Boolean) -> Unit,
    onSkip: () -> Unit = {},
) {

    // Stan UI i stan kroków
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val steps =
        remember(
            config,
        ) {
            when {
                // A custom flow wins over the type and every flag below.
                config.customStepFlow != null -> config.customStepFlow

                config.selectedType ==
                    DataTypePicketType.INDIVIDUAL -> {
                    when {
                        // The invoice check comes before the full-add check, so the invoice order
                        // wins when both are set. Only this flow ends in SUCCESS_ADD_NEW.
                        config.isInvoiceData -> {
                            listOf(
                                NAME,
                                PESEL,
                                EMAIL,
                                ADDRESS,
                                SUCCESS_ADD_NEW,
                            )
                        }

                        config.isFullAddProcess -> {
                            listOf(
                                NAME,
                                PESEL,
                                PHONE,
                                EMAIL,
                                ADDRESS,
                            )
                        }

                        else -> {
                            listOf(
                                NAME,
                                PESEL,
                                EMAIL,
                                PHONE,
                            )
                        }
                    }
                }

                else -> {
                    // Types other than INDIVIDUAL without a custom flow get no steps, so step is
                    // always SUCCESS_ADD_NEW.
                    emptyList()
                }
            }
        }

    val stepIndex =
        remember {
            // In edit mode this starts at the last index of customStepFlow. Without a custom flow
            // that is -1, which the getOrElse below turns into SUCCESS_ADD_NEW. It is remembered
            // without keys, so a new config does not reset the index.
            mutableIntStateOf(if (config.isEditMode) (config.customStepFlow?.size ?: 0) - 1 else 0)
        }

    // Aktualny krok lub SUCCESS_ADD_NEW, gdy indeks jest poza listą
    val step =
        steps.getOrElse(stepIndex.intValue) {
            // Covers index -1, an index past the end, and the empty list, so step is never null.
            SUCCESS_ADD_NEW
        }

    // Both step states are seeded from the initial step; goToNextStep updates them together with
    // the index.
    val stepState = remember { mutableStateOf(step.toMobileProfileEditDataStep()) }
    val companyStepState = remember { mutableStateOf(step.toMobileInvoiceCompanyEditDataStep()) }
    val formData = remember { mutableStateOf(PassengerFormData()) }
    // Holds the first isSelecting value; later changes to the parameter are ignored.
    val isSelectingState by remember { mutableStateOf(isSelecting) }
    var errorState = rememberSaveable { mutableStateOf<String?>(null) }

    // Przejście do następnego kroku
    val goToNextStep: () -> Unit =
        remember(steps, step, onPageChanged) {
            {
                // The next index comes from the current step's position, not from stepIndex. With
                // steps NAME, PESEL, EMAIL, PHONE and step EMAIL, nextIndex is 3. If step is not
                // in the list (SUCCESS_ADD_NEW from a fallback), indexOf gives -1, so the next
                // index is 0. On the last step getOrNull is null and nothing happens, including no
                // onPageChanged.
                val nextIndex = steps.indexOf(step) + 1
                steps.getOrNull(nextIndex)?.let { nextStep ->
                    stepIndex.intValue = nextIndex
                    stepState.value = nextStep.toMobileProfileEditDataStep()
                    companyStepState.value = nextStep.toMobileInvoiceCompanyEditDataStep()
                    onPageChanged(nextIndex)
                }
            }
        }

    // Powrót do poprzedniego kroku
    val goToPreviousStep: () -> Unit =
        remember(step) {
            {
                // The index never drops below 0.
                if (stepIndex.intValue > 0) {
                    stepIndex.intValue--
                }
            }
        }

    BackHandler {
        // Closes instead of stepping back in edit mode, on the first step, on the success screen,
        // or while selecting.
        if (config.isEditMode || stepIndex.intValue == 0 || step == SUCCESS_ADD_NEW || isSelectingState) {
            onPageClosed()
        } else {
            goToPreviousStep()
            // Reports the index after the decrement.
            onPageChanged(stepIndex.intValue)
        }
    }

    // Keyed on formData.value, so the derived state is rebuilt whenever the form object is
    // replaced.
    val isButtonEnabled by remember(step, formData.value) {
        derivedStateOf {
            // isNextEnabled overrides the per-step checks. The checks only test for non-empty
            // text. Steps not listed are always enabled.
            isNextEnabled || when (step) {
                NAME -> formData.value.name.isNotEmpty() && formData.value.surname.isNotEmpty()
                PESEL -> formData.value.pesel.isNotEmpty()
                EMAIL -> formData.value.email.isNotEmpty()
                PHONE -> formData.value.phone.isNotEmpty()
                ADDRESS -> formData.value.city.isNotEmpty() && formData.value.zipCode.isNotEmpty() && formData.value.streetName.isNotEmpty()
                else -> true
            }
        }
    }

    // With 4 steps, the last is index 3 and the one before is index 2. With no steps these compare
    // against -1 and -2.
    val isLastStep = stepIndex.intValue == steps.size - 1
    val isBeforeLastStepIndex = stepIndex.intValue == steps.size - 2
    // Phone and address fields do not count as entered data.
    val hasSomeData = formData.value.name.isNotEmpty() || formData.value.surname.isNotEmpty() || formData.value.pesel.isNotEmpty() || formData.value.email.isNotEmpty()

    // Pobieranie telefonu przy starcie
    LaunchedEffect(Unit) {
        // Passes true only when the current step maps to a company step and a company is being
        // selected. Runs once per composition entry.
        viewModel.loadUserPhoneNumber(passengerId, (companyStepState.value != null && isCompanySelecting))
    }

    LaunchedEffect(uiState.editedUser) {
        // copy keeps company fields. Null profile fields become empty strings.
        uiState.editedUser?.let { passengerData ->
            formData.value = formData.value.copy(
                name = passengerData.firstName ?: "",
                surname = passengerData.lastName ?: "",
                pesel = passengerData.documentNumber ?: "",
                dateOfBirth = passengerData.dateOfBirth ?: "",
                phone = passengerData.phoneNumber ?: "",
                email = passengerData.email ?: "",
                city = passengerData.city ?: "",
                zipCode = passengerData.zipCode ?: "",
                streetName = passengerData.streetName ?: ""
            )
        } ?: run {
            // A null user clears the form only outside company selection; the company effect
            // handles the reset otherwise.
            if (!isCompanySelecting) formData.value = PassengerFormData()
        }
    }

    LaunchedEffect(uiState.editCompany) {
        uiState.editCompany?.let { companyData ->
            formData.value = formData.value.copy(
                companyName = companyData.companyName ?: "",
                companyNip = companyData.companyNip ?: "",
                phone = companyData.companyPhoneNumber ?: "",
                email = companyData.companyEmail ?: "",
                city = companyData.companyCity ?: "",
                zipCode = companyData.companyZipCode ?: "",
                streetName = companyData.companyStreetName ?: ""
            )
        } ?: run {
            // Mirror of the passenger reset: a null company clears the form only during company
            // selection.
            if (isCompanySelecting) formData.value = PassengerFormData()
        }
    }

    // Uzupełnienie telefonu początkowym numerem użytkownika
    LaunchedEffect(uiState.initUserPhoneNumber) {
        if (uiState.initUserPhoneNumber.isNotEmpty()) {
            // An empty number leaves the phone as is. A non-empty one replaces whatever phone is
            // already in the form.
            formData.value = formData.value.copy(phone = uiState.initUserPhoneNumber)
        }
    }

    var scrollPosition by remember { mutableStateOf(0) }
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        AnimatedContent(
            targetState = step,
            label = "",
        ) {
        }

        // System Buttons
        if ((config.isSkipPossible && !isBeforeLastStepIndex || config.isSkipPossible && hasSomeData) && !isCompanySelecting) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.skip),
                    color = LannovikTheme.colors.fgAccent,
                    style = bodyMedium,
                    modifier = Modifier.clickable {
                        // On the step before last, skipping ends the process with isClose = true
                        // instead of advancing. The row is only shown there when hasSomeData is
                        // true.
                        when {
                            // Krok pomiędzy
                            !isBeforeLastStepIndex -> {
                                goToNextStep()
                            }
                            hasSomeData && isBeforeLastStepIndex -> {
                                onProcessEnd(true)
                            }
                        }
                        scrollPosition++
                    },
                )
            }
        }

        SeparatorLineView()

        // On the last step the main button ends the process with isClose = false instead of
        // advancing.
        PrimaryButton(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp), text = isSelectingState.getButtonText(config.isFilLacksMode, isLastStep), enabled = isButtonEnabled, onClick = {
            if (isLastStep) {
                onProcessEnd(false)
            } else {
                goToNextStep()
            }
            scrollPosition++
        })

    }

    if (uiState.errorMessage != null) {
        ErrorDialogBottomModal(
            title = stringResource(R.string.unexpected_error),
            message = uiState.errorMessage,
            buttonText = stringResource(R.string.closeButton),
            isVisible = true,
            onDismiss = { viewModel.clearState() },
            onConfirm = { viewModel.clearState() },
        )
    }
}
