/*
 * Runs a multi-step Compose form that collects or edits a person's or a company's details: name,
 * PESEL or date of birth, phone, email, address, company name and NIP. AddEditPassengerData picks
 * an ordered list of PassengerDataStep values from PassengerFormConfig, keeps the position in a
 * MutableIntState and shows the step at that position through PassengerStepContent, falling back
 * to SUCCESS_ADD_NEW when the position is outside the list. All fields live in one
 * MutableState<PassengerFormData>, which LaunchedEffects fill from the view model's state and
 * which the input composables' callbacks replace with copies. A click on the main button first
 * runs validateCurrentStep; handleButtonClick then either ends the flow, saves through
 * viewModel.saveData and moves on once saved, or moves on without saving. The small get/set and
 * read/write helpers only wrap reads and writes of these Compose states.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import android.text.TextUtils
import lannovik.lannovik.aaaredesign.utils.extensions.isEmailValid
import lannovik.lannovik.aaaredesign.utils.extensions.isNipValid
import lannovik.lannovik.aaaredesign.utils.extensions.isPeselValid
import lannovik.lannovik.aaaredesign.utils.extensions.isUserDataPickerPhoneValid
import lannovik.lannovik.aaaredesign.utils.extensions.isZipCodeValid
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
import lannovik.lannovik.aaaredesign.constants.NIP_LENGHT
import lannovik.lannovik.aaaredesign.constants.PESEL_LENGHT
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.text.input.KeyboardType
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.ui.text
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velbelor.app.countriesphonecode.CountryCallingUtil
import lannovik.lannovik.aaaredesign.constants.enums.MobileApiUserInvoiceDataEditStep
import lannovik.lannovik.aaaredesign.utils.extensions.showIncorrectPhoneError
import lannovik.lannovik.aaaredesign.utils.extensions.showLackOfPrefixError
import androidx.compose.ui.focus.FocusState
import lannovik.lannovik.aaaredesign.utils.extensions.makeAsPostCode

// Decides whether the data entered for the given passenger data step is acceptable.
private fun validateCurrentStep(
    step: PassengerDataStep,
    formData: PassengerFormData,
    isDateOfBirthSelectPossible: Boolean
): Boolean {
    // A step passes only when every check for it holds, and one failing check makes the whole step
    // false. The when has no else branch, so each new PassengerDataStep value needs its own branch
    // here before the code compiles.
    return when(step) {
        PassengerDataStep.NAME -> {
            // Name and surname must each be non-blank, must not be digits only, must contain at
            // least one letter and may use only characters from the class below. Examples: "Jan" /
            // "Kowalski" passes; "123" fails as digits only; "-" fails for lacking a letter;
            // "Jan2" fails because the digit is outside the class; "   " fails as blank.
            if(formData.name.isEmpty() || formData.surname.isEmpty() ||
                !formData.name.isNotBlank() || !formData.surname.isNotBlank() ||
                TextUtils.isDigitsOnly(formData.name) || TextUtils.isDigitsOnly(formData.surname) ||
                !formData.name.any { it.isLetter() } || !formData.surname.any { it.isLetter() } ||
                ("[^A-Za-zÀ-ÖØ-öø-ÿĄĆĘŁŃÓŚŹŻąćęłńóśźż .'-]".toRegex().containsMatchIn(formData.name)) ||
                ("[^A-Za-zÀ-ÖØ-öø-ÿĄĆĘŁŃÓŚŹŻąćęłńóśźż .'-]".toRegex().containsMatchIn(formData.surname))) {
                false
            } else {
             true
            }
        }
        PassengerDataStep.PESEL -> {
            // Without date-of-birth selection, only a PESEL of exactly PESEL_LENGHT characters
            // that also passes isPeselValid is accepted, so an empty PESEL fails.
            if(!isDateOfBirthSelectPossible) {
                formData.pesel.length == PESEL_LENGHT && formData.pesel.isPeselValid()
            } else {
                // In this branch isDateOfBirthSelectPossible is already true, and an empty string
                // is also blank, so the condition holds exactly when the PESEL is empty. The step
                // is then valid only with a non-null, non-empty dateOfBithth. The "" that the
                // editedUser effect writes for a missing date counts as no date.
                if (isDateOfBirthSelectPossible && formData.pesel.isEmpty() && formData.pesel.isBlank()) {
                    formData.dateOfBithth?.isNotEmpty() == true  // Sprawdza, czy data urodzenia nie jest pusta
                } else {
                    // A PESEL that was typed is held to the same length and isPeselValid rules as
                    // in the branch above, even when a date of birth is also set.
                    formData.pesel.isNotEmpty() && formData.pesel.isNotBlank() && formData.pesel.length == PESEL_LENGHT && formData.pesel.isPeselValid()
                }
            }
        }
        // Phone and email are judged only by isUserDataPickerPhoneValid and isEmailValid, with no
        // further emptiness or length checks here.
        PassengerDataStep.PHONE -> {
            formData.phone.isUserDataPickerPhoneValid()
        }
        PassengerDataStep.EMAIL -> {
            formData.email.isEmailValid()
        }
        PassengerDataStep.ADDRESS -> {
            // City needs at least 2 characters and must not be digits only. Street needs at least
            // 3 characters and must not be digits only. Both must be non-blank, and the zip code
            // must pass isZipCodeValid. Examples: city "Ł" fails on length, street "12" fails on
            // length and on digits, street "Ul" fails on length.
            if(formData.city.isEmpty() || !formData.city.isNotBlank() || TextUtils.isDigitsOnly(formData.city) || formData.city.length < 2 ||
                !formData.streetName.isNotBlank() || formData.streetName.isEmpty() || formData.streetName.length < 3 || TextUtils.isDigitsOnly(formData.streetName) ||
                !formData.zipCode.isZipCodeValid()) {
                false
            } else {
                true
            }
        }
        PassengerDataStep.COMPANY_NAME -> {
            // Any non-blank company name passes, with no character check; only the input's
            // 100-character cap limits its length.
            if(formData.companyName.isNotEmpty() && formData.companyName.isNotBlank()) {
                true
            } else {
                false
            }
        }
        // Whether a NIP is correct is left entirely to isNipValid.
        PassengerDataStep.NIP -> {
            formData.nip.isNipValid()
        }
        // The success step has no input, so a click on it is always accepted.
        PassengerDataStep.SUCCESS_ADD_NEW -> {
            true
        }
    }
}

/**
 * Screen composable for the whole flow. It owns the step position, the two enum step states, the
 * focus key and the form data. It hands all of them as state objects to PassengerStepContent, so
 * the step content reads and changes them directly. goToNextStep and goToPreviousStep keep the
 * index and both enum states in line, and onPageChanged reports the new index.
 */
@Composable
fun AddEditPassengerData(
    passengerId: Int? = null,
    config: PassengerFormConfig = PassengerFormConfig(), // Config "mózg"
    isSelecting: Boolean = false,
    isCompanySelecting: Boolean = false,
    viewModel: AddEditPassengerDataViewModel = hiltViewModel(),
    isNextEnabled: Boolean = false,
    isDateOfBirthSelectPossible: Boolean = false,
    onPageChanged: (Int) -> Unit,
    onPageClosed: () -> Unit,
    onPageChangedPrevious: () -> Unit = {},
    onUserDataChanged: (UserProfileEntity, MobileProfileEditDataStep) -> Unit = { _, _ -> },
    onProcessEnd: (isClose: Boolean) -> Unit,
    onSkip: () -> Unit = {},
) {

    // Stan UI i stan kroków
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    // The State holder itself, not only its value, goes to PassengerStepContent and
    // onPassengerButtonClick, so they read the latest view model state when they run rather than a
    // value captured during composition.
    val uiState by uiStateHolder
    // Seeded once from config.isEditMode. remember has no key, so a later config with another
    // isEditMode does not reset it; only the handlers that receive it change it.
    val editModeState = remember { mutableStateOf(config.isEditMode) }
    // Holds the key of the focused input, such as "name", "surname" or "zipCode", or null when
    // none is focused; the input callbacks write it.
    val focusedFieldState = remember { mutableStateOf<String?>(null) }
    // Only created here and handed to PassengerStepContent.
    val movedState = remember { mutableStateOf(0) }
    // Rebuilt only when config changes, and customStepFlow wins over everything. For INDIVIDUAL,
    // invoice data gives NAME, PESEL, EMAIL, ADDRESS, SUCCESS_ADD_NEW; a full add process gives
    // NAME, PESEL, PHONE, EMAIL, ADDRESS; otherwise the list is NAME, PESEL, EMAIL, PHONE, with
    // phone after email. isInvoiceData is tested before isFullAddProcess, so it wins when both are
    // set. Any other type gives an empty list, and step is then always SUCCESS_ADD_NEW.
    val steps =
        remember(
            config,
        ) {
            when {
                config.customStepFlow != null -> config.customStepFlow

                config.selectedType ==
                    DataTypePicketType.INDIVIDUAL -> {
                    when {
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
                    emptyList()
                }
            }
        }

    // Edit mode starts on the last custom step: with a customStepFlow of three steps the index is
    // 2. In edit mode without a customStepFlow it becomes 0 - 1 = -1, which getOrElse turns into
    // SUCCESS_ADD_NEW. In every other case it starts at 0. The state is not keyed, so a new config
    // does not move it.
    val stepIndex =
        remember {
            mutableIntStateOf(if (config.isEditMode) (config.customStepFlow?.size ?: 0) - 1 else 0)
        }

    // Aktualny krok lub SUCCESS_ADD_NEW, gdy indeks jest poza listą
    val step =
        steps.getOrElse(stepIndex.intValue) {
            SUCCESS_ADD_NEW
        }

    // Both enum states start from the first shown step. After that, only the navigation lambdas
    // and handlers write them. handleButtonClick reads them to decide whether a save branch
    // applies.
    val stepState = remember { mutableStateOf(step.toMobileProfileEditDataStep()) }
    val companyStepState = remember { mutableStateOf(step.toMobileInvoiceCompanyEditDataStep()) }
    // Single source of truth for every input: child composables keep no copy of their own and send
    // whole new PassengerFormData copies back.
    val formData = remember { mutableStateOf(PassengerFormData()) }
    // Reads isSelecting only on the first composition, so BackHandler never sees later values of
    // the parameter.
    val isSelectingState by remember { mutableStateOf(isSelecting) }
    var errorState = rememberSaveable { mutableStateOf<String?>(null) }

    // Przejście do następnego kroku
    val goToNextStep: () -> Unit =
        remember(steps, step, onPageChanged) {
            {
                // The next index comes from the current step's position, not from stepIndex. With
                // steps NAME, PESEL, EMAIL, PHONE and step EMAIL, nextIndex is 3. If step is not
                // in the list (SUCCESS_ADD_NEW from a fallback), indexOf gives -1, so the next
                // index is past the end. There, and on the last step, getOrNull is null and
                // nothing happens, including no onPageChanged.
                val nextIndex = steps.indexOf(step).let { if (it < 0) steps.size else it + 1 }
                steps.getOrNull(nextIndex)?.let { nextStep ->
                    stepIndex.intValue = nextIndex
                    stepState.value = nextStep.toMobileProfileEditDataStep()
                    companyStepState.value = nextStep.toMobileInvoiceCompanyEditDataStep()
                    // The page callback gets the new position, for example 3 when moving from
                    // EMAIL to PHONE in the four-step list.
                    onPageChanged(nextIndex)
                }
            }
        }

    // Powrót do poprzedniego kroku
    val goToPreviousStep: () -> Unit =
        remember(step, steps) {
            {
                // At index 0 nothing happens. Otherwise the index drops by one and both enum
                // states are reset to the step now at that index. After a jump to steps.size, for
                // example 4, back goes to index 3 and shows the last real step.
                if (stepIndex.intValue > 0) {
                    stepIndex.intValue--
                    steps.getOrNull(stepIndex.intValue)?.let { previousStep ->
                        stepState.value = previousStep.toMobileProfileEditDataStep()
                        companyStepState.value = previousStep.toMobileInvoiceCompanyEditDataStep()
                    }
                }
            }
        }

    BackHandler {
        // Back closes the page when the config is in edit mode, on the first step, on the success
        // step or while selecting; otherwise it steps back. goToPreviousStep changes stepIndex
        // synchronously, so onPageChanged gets the new index: from index 2 it reports 1.
        if (config.isEditMode || stepIndex.intValue == 0 || step == SUCCESS_ADD_NEW || isSelectingState) {
            onPageClosed()
        } else {
            goToPreviousStep()
            onPageChanged(stepIndex.intValue)
        }
    }

    // Only emptiness is checked here, while the full validateCurrentStep runs on click, so the
    // button can be enabled for data that the click then refuses. The caller's isNextEnabled
    // overrides every check. On PESEL only the PESEL text counts, so a date of birth alone does
    // not enable the button. The state is keyed on formData.value, so every new form object
    // rebuilds it.
    val isButtonEnabled by remember(step, formData.value, isNextEnabled) {
        derivedStateOf {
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

    // Recomputed on each composition from the index. With four steps, index 3 is the last step and
    // index 2 the one before it; at index 4, after a success jump, both flags are false.
    val isLastStep = stepIndex.intValue == steps.size - 1
    val isBeforeLastStepIndex = stepIndex.intValue == steps.size - 2
    // Only name, surname, PESEL and email count, so a phone or an address alone does not make
    // hasSomeData true.
    val hasSomeData = formData.value.name.isNotEmpty() || formData.value.surname.isNotEmpty() || formData.value.pesel.isNotEmpty() || formData.value.email.isNotEmpty()

    // Pobieranie telefonu przy starcie
    LaunchedEffect(Unit) {
        // Runs once, on the first composition. The flag passed is true only when a company step
        // state is set and the screen is in company selection.
        viewModel.loadUserPhoneNumber(passengerId, (companyStepState.value != null && isCompanySelecting))
    }

    LaunchedEffect(uiState.editedUser) {
        // A loaded person replaces the person, contact and address fields, turning each missing
        // value into "", the date of birth included. Company name and NIP stay as they were.
        uiState.editedUser?.let { passengerData ->
            formData.value = formData.value.copy(
                name = passengerData.firstName ?: "",
                surname = passengerData.lastName ?: "",
                pesel = passengerData.documentNumber ?: "",
                dateOfBithth = passengerData.dateOfBirth ?: "",
                phone = passengerData.phoneNumber ?: "",
                email = passengerData.email ?: "",
                city = passengerData.city ?: "",
                zipCode = passengerData.zipCode ?: "",
                streetName = passengerData.streetName ?: ""
            )
        } ?: run {
            // With no person loaded, the form is cleared, except in company selection, where the
            // company effect below owns the reset.
            if (!isCompanySelecting) formData.value = PassengerFormData()
        }
    }

    LaunchedEffect(uiState.editCompany) {
        // A loaded company sets the company, contact and address fields, and name, surname, PESEL
        // and date of birth stay. Both effects write phone, email and address, so whichever runs
        // later decides those fields.
        uiState.editCompany?.let { companyData ->
            formData.value = formData.value.copy(
                companyName = companyData.companyName ?: "",
                nip = companyData.companyNip ?: "",
                phone = companyData.companyPhoneNumber ?: "",
                email = companyData.companyEmail ?: "",
                city = companyData.companyCity ?: "",
                zipCode = companyData.companyZipCode ?: "",
                streetName = companyData.companyStreetName ?: ""
            )
        } ?: run {
            // Mirror of the person case: only in company selection does a missing company clear
            // the form.
            if (isCompanySelecting) formData.value = PassengerFormData()
        }
    }

    // Uzupełnienie telefonu początkowym numerem użytkownika
    LaunchedEffect(uiState.initUserPhoneNumber) {
        // An empty initial number never overwrites a phone already filled in, and a non-empty one
        // replaces the current phone each time it changes.
        if (uiState.initUserPhoneNumber.isNotEmpty()) {
            formData.value = formData.value.copy(phone = uiState.initUserPhoneNumber)
        }
    }

    var scrollPosition by remember { mutableStateOf(0) }
    // Counts the navigateToNextStep calls made after saves, and lives as long as this composable.
    val clickCount = remember { mutableStateOf(0) }
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Runs the transition each time step changes. The content lambda gets shownStep, which
        // during a transition can be the outgoing step, so PassengerStepContent draws from that
        // value. Its onPageChanged turns a step into its index, and a step missing from the list
        // gives -1.
        AnimatedContent(
            targetState = step,
            label = "",
        ) { shownStep ->
            // The input of the shown step (PassengerStepContent).
            PassengerStepContent(
                formDataState = formData,
                config = config,
                uiState = uiStateHolder,
                stepFlow = steps,
                isCompanySelecting = isCompanySelecting,
                currentStepIndexState = stepIndex,
                isEditModeState = editModeState,
                currentMobileProfileEditDataStepState = stepState,
                currentMobileInvoiceCompanyEditDataStepState = companyStepState,
                focusedFieldState = focusedFieldState,
                movedState = movedState,
                isDateOfBirthSelectPossible = isDateOfBirthSelectPossible,
                onPageChanged = { onPageChanged(steps.indexOf(it)) }
            )(this, shownStep)
        }

        // System Buttons
        if ((config.isSkipPossible && !isBeforeLastStepIndex || config.isSkipPossible && hasSomeData) && !isCompanySelecting) {
            // Skip is shown when skipping is allowed and the position is either not the one before
            // last or some data has been entered; it is never shown in company selection. With
            // four steps, at index 2 and with name, surname, PESEL and email all empty, it is
            // hidden.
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
                        // Away from the one-before-last position, skip moves on without saving or
                        // validating, and goToNextStep does nothing on the last step. At the
                        // one-before-last position with data, skip ends the process with true, and
                        // nothing is saved here.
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

        // The main button saves the step's data (onPassengerButtonClick), then advances or ends
        // the process; a step whose data validateCurrentStep refuses is not saved and stays open.
        PrimaryButton(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp), text = getButtonText(config.isFilLacksMode, config.isInvoiceData, config.isEditMode), enabled = isButtonEnabled, onClick = {
            if (isCurrentStepValid(step, isDateOfBirthSelectPossible, formData)) onPassengerButtonClick(
                step, isLastStep, isBeforeLastStepIndex, isCompanySelecting, config, passengerId, viewModel,
                formData, stepState, companyStepState, editModeState, onPageClosed, onProcessEnd, uiStateHolder,
                onSaving = {}, onAddingNewProcessStart = {}, clickCount = clickCount, steps = steps,
                stepIndex = stepIndex, goToNextStep = goToNextStep
            )
            scrollPosition++
        })

    }

    // Shown whenever the view model reports an error, and closing or confirming clears that state
    // through clearState. While the message stands, the onProcessEnd and onSaving wrappers in
    // onPassengerButtonClick drop their calls.
    if (uiState.errorMessage != null) {
        ErrorDialogBottomModal(
            title = stringResource(R.string.unexpected_error),
            description = uiState.errorMessage,
            buttonText = stringResource(R.string.closeButton),
            isVisible = true,
            onDismiss = { viewModel.clearState() },
            onConfirm = { viewModel.clearState() },
        )
    }
}

/**
 * Company name step: a spinner while loading, otherwise a title and an input capped at 100
 * characters. It keeps no state, and each edit or clear goes back as a copy of data through
 * onChange.
 */
@Composable
internal fun CompanyNameInputStep(
    data: PassengerFormData,
    isLoading: Boolean = false,
    onChange: (PassengerFormData) -> Unit,) {
    Column(
        modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            Text(
                text = stringResource(id = R.string.companyNameTitle),
                style = bodyMedium,
                color = LannovikTheme.colors.fgSecondary70,
                modifier = Modifier.padding(start = 24.dp)
            )
            AppInputText(
                value = data.companyName,
                placeholder = stringResource(id = R.string.companyNameTitle),
                showTrailingIcon = data.companyName.isNotEmpty(),
                trailingIconAction = { onChange(data.copy(companyName = "")) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text
                ),
                onValueChange = { newValue -> onChange(data.copy(companyName = newValue)) },
                maxLines = 1,
                maxLength = 100,
            )
        }
    }
}

/**
 * Email step. While loading, the spinner replaces the whole column, so the top and bottom padding
 * apply only to the form. The extra line under the title appears only when showSubTextIfNeeded is
 * set, and isInvoiceData picks its text.
 */
@Composable
internal fun EmailInputStep(
    isLoading: Boolean = false,
    data: PassengerFormData,
    config: PassengerFormConfig,
    onChange: (PassengerFormData) -> Unit,
) {
    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        Column(
            modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.email),
                style = bodyMedium,
                color = LannovikTheme.colors.fgSecondary70,
                modifier = Modifier.padding(start = 24.dp)
            )
            if (config.showSubTextIfNeeded) {
                Text(
                    text = if (config.isInvoiceData) {
                        stringResource(id = R.string.passengerEmailDescription)
                    } else {
                        stringResource(id = R.string.passengerEmailDescriptionReceipt)
                    },
                    style = text,
                    color = LannovikTheme.colors.fgSecondary70,
                    modifier = Modifier.padding(start = 24.dp)
                )
            }
            // The clear icon appears only when there is text, and it sends back a copy with an
            // empty email.
            AppInputText(
                value = data.email,
                placeholder = stringResource(id = R.string.email),
                showTrailingIcon = data.email.isNotEmpty(),
                trailingIconAction = { onChange(data.copy(email = "")) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email
                ),
                onValueChange = { newValue -> onChange(data.copy(email = newValue)) },
                maxLines = 1,
            )
            // Warn only once an invalid address is longer than 11 characters
            if (!data.email.isEmailValid()) {
                if (data.email.length > 11) {
                    WarningIconMessage(
                        modifier = Modifier.padding(start = 24.dp),
                        message = stringResource(R.string.passengerEmailIncorrect),
                    )
                }
            }
        }
    }
}

// Renders the first and last name inputs, with their focus, clearing and
// validation handling, or a progress indicator while loading.
@Composable
internal fun NameInputStep(
    passengerData: PassengerFormData,
    currentStep: String,
    isLoadingPrefill: Boolean = false,
    onPassengerDataChange: (PassengerFormData) -> Unit,
    onFieldFocus: (String?) -> Unit
) {
    // Typing into a field also marks it as focused through onFieldFocus when currentStep names
    // another field, so the focus key follows the field being edited even without a focus event.
    Column(
        modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Show loading spinner while loading
        if (isLoadingPrefill) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            // First Name
            Text(
                stringResource(R.string.passengerFirstName),
                modifier = Modifier.padding(start = 24.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )

            AppInputText(
                modifier = Modifier.onFocusChanged {
                    // Reports "name" on focus and null when focus is lost; these are the same keys
                    // the onValueChange callbacks compare against.
                    onFieldFocus(if (it.isFocused) "name" else null)
                },
                value = passengerData.name,
                placeholder = stringResource(R.string.passengerFirstName),
                trailingIconAction = { onPassengerDataChange(passengerData.copy(name = "")) },
                onValueChange = {
                    onPassengerDataChange(passengerData.copy(name = it))
                    if (currentStep != "name") onFieldFocus("name")
                },
                maxLines = 1,
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text
                ),
                maxLength = 50
            )

            // The warning shows while typing as soon as the name holds one character outside this
            // class, such as the digit in "Jan2". The digits-only and must-have-a-letter rules are
            // applied only on click, by validateCurrentStep.
            if (passengerData.name.contains("[^A-Za-z\\u00C0-\\u00D6\\u00D8-\\u00F6\\u00F8-\\u00FF\\u0104\\u0106\\u0118\\u0141\\u0143\\u00D3\\u015A\\u0179\\u017B\\u0105\\u0107\\u0119\\u0142\\u0144\\u00F3\\u015B\\u017A\\u017C .'-]".toRegex())) {
                WarningIconMessage(
                    modifier = Modifier.padding(start = 24.dp),
                    message = stringResource(R.string.passengerNameInvalid)
                )
            }

            // Last Name
            Text(
                stringResource(R.string.passengerLastName),
                modifier = Modifier.padding(start = 24.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )
            AppInputText(
                modifier = Modifier.onFocusChanged {
                    onFieldFocus(if (it.isFocused) "surname" else null)
                },
                value = passengerData.surname,
                placeholder = stringResource(R.string.passengerLastName),
                trailingIconAction = {
                    onPassengerDataChange(passengerData.copy(surname = ""))
                },
                onValueChange = {
                    onPassengerDataChange(passengerData.copy(surname = it))
                    if (currentStep != "surname") onFieldFocus("surname")
                },
                maxLines = 1,
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text
                ),
                maxLength = 50
            )

            // The same live check for the surname, with its own message.
            if (passengerData.surname.contains("[^A-Za-z\\u00C0-\\u00D6\\u00D8-\\u00F6\\u00F8-\\u00FF\\u0104\\u0106\\u0118\\u0141\\u0143\\u00D3\\u015A\\u0179\\u017B\\u0105\\u0107\\u0119\\u0142\\u0144\\u00F3\\u015B\\u017A\\u017C .'-]".toRegex())) {
                WarningIconMessage(
                    modifier = Modifier.padding(start = 24.dp),
                    message = stringResource(R.string.passengerSurnameInvalid)
                )
            }
        }
    }
}

// Shows a loading indicator, or the NIP input field with a warning once a full-length NIP is invalid.
@Composable
fun NipInputStep(
    data: PassengerFormData,
    loading: Boolean = false,
    onNipChange: (PassengerFormData) -> Unit
) {
    if (loading) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        Column(
            modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A plain Int turned into dp at each use, so the title and the warning share one start
            // padding.
            val horizontalPadding = 24
            Text(
                text = stringResource(R.string.nipValue),
                modifier = Modifier.padding(start = horizontalPadding.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )
            // maxLength stops input at NIP_LENGHT characters. The phone keyboard type only asks
            // for a numeric-style keyboard, and this composable does not filter what is typed.
            // Both callbacks are remembered with data and onNipChange as keys, so new lambdas are
            // created only when one of these changes. Each lambda builds its copy from the data it
            // was created with.
            AppInputText(
                value = data.nip,
                placeholder = stringResource(R.string.nipValue),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                maxLines = 1,
                maxLength = NIP_LENGHT,
                showTrailingIcon = data.nip.isNotEmpty(),
                trailingIconAction = remember(data, onNipChange) {
                    { onNipChange(data.copy(nip = "")) }
                },
                onValueChange = remember(data, onNipChange) {
                    { newValue: String -> onNipChange(data.copy(nip = newValue)) }
                }
            )
            // A shorter NIP never warns: the warning needs all NIP_LENGHT characters and a failed
            // isNipValid.
            if (!data.nip.isNipValid() && data.nip.length == NIP_LENGHT) {
                WarningIconMessage(
                    message = stringResource(R.string.nipValueIncorrect),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(start = horizontalPadding.dp)
                )
            }
        }
    }
}

/**
 * Phone step: a spinner while loading, otherwise a title, an input and at most one warning. Edits
 * and clears go back as copies of formData through onFormDataChange.
 */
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
            // maxLength is recomputed on every composition by scanning
            // CountryCallingUtil.allPhones twice. If the longest number were 12 and the longest
            // prefix 4 characters, input would stop at 16.
            AppInputText(
                value = formData.phone,
                placeholder = stringResource(R.string.phoneNumberValue),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                maxLines = 1,
                // Longest possible number plus the longest calling prefix.
                maxLength = CountryCallingUtil.allPhones.maxOf { it.maxPhoneLength } + CountryCallingUtil.allPhones.maxOf { it.prefix.length },
                showTrailingIcon = formData.phone.isNotEmpty(),
                trailingIconAction = { onFormDataChange(formData.copy(phone = "")) },
                onValueChange = { newValue -> onFormDataChange(formData.copy(phone = newValue)) },
            )
            // The general phone error wins. The missing-prefix warning is checked only when that
            // error is off and showPrefixWarning is true.
            if (formData.phone.showIncorrectPhoneError()) {
                WarningIconMessage(modifier = Modifier.padding(horizontal = 24.dp), message = stringResource(R.string.phoneNumberOtherError), textAlign = TextAlign.Start)
            } else if (showPrefixWarning && formData.phone.showLackOfPrefixError()) {
                WarningIconMessage(modifier = Modifier.padding(horizontal = 24.dp), message = stringResource(R.string.phoneNumberWithoutPrefix), textAlign = TextAlign.Start)
            }
        }
    }
}

/**
 * Thin wrappers: each one only reads or writes the state's value, so a write through them triggers
 * recomposition just like a direct assignment.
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
 * Matches the onUserDataChanged signature and returns Unit without using its arguments.
 */
private fun ignoreProfileEditStep(
    entity: UserProfileEntity,
    step: MobileProfileEditDataStep,
) = Unit

/**
 * Moves forward by one while the index is below the last position. At or past the last position,
 * it writes both enum states from step and pins the index at list.size - 1: with five steps and
 * index 4, the index stays 4. In the forward case the enum states are left alone. function(step)
 * runs in both cases, after the index change. With an empty list the index is set to -1.
 */
private fun handleNextClick(
    list: List<PassengerDataStep>,
    step: PassengerDataStep,
    function: (PassengerDataStep) -> Unit,
    stepIndexState: MutableIntState,
    profileStepState: MutableState<MobileProfileEditDataStep>,
    invoiceStepState: MutableState<MobileApiUserInvoiceDataEditStep>,
) {
    if (stepIndexState.readStepIndex() < list.size - 1) {
        stepIndexState.writeStepIndex(stepIndexState.readStepIndex() + 1)
    } else {
        // At the last step, sync the profile/invoice edit steps with the current one.
        profileStepState.writeProfileEditStep(step.toMobileProfileEditDataStep())
        invoiceStepState.writeInvoiceEditStep(step.toMobileInvoiceCompanyEditDataStep())
        stepIndexState.writeStepIndex(list.size - 1)
    }

    function(step)
}

/**
 * Steps back by one when the index is above 0 and writes both enum states from the step passed in,
 * not from the step at the new index, so the caller must pass the step it wants shown. At index 0
 * nothing changes.
 */
private fun handlePreviousClick(
    step: PassengerDataStep,
    stepIndexState: MutableIntState,
    profileStepState: MutableState<MobileProfileEditDataStep>,
    invoiceStepState: MutableState<MobileApiUserInvoiceDataEditStep>,
) {
    if (stepIndexState.readStepIndex() > 0) {
        stepIndexState.writeStepIndex(stepIndexState.readStepIndex() - 1)
        profileStepState.writeProfileEditStep(step.toMobileProfileEditDataStep())
        invoiceStepState.writeInvoiceEditStep(step.toMobileInvoiceCompanyEditDataStep())
    }
}

/**
 * Reads the current edit flag and index and lets handleBackNavigation pick the action, with
 * writers into the same states. It then calls onStepSelected(step) whichever branch ran.
 */
private fun handleBackClick(
    config: PassengerFormConfig,
    onPageClosed: () -> Unit,
    navigateToPreviousStep: () -> Unit,
    onStepSelected: (PassengerDataStep) -> Unit,
    step: PassengerDataStep,
    editModeState: MutableState<Boolean>,
    stepIndexState: MutableIntState,
) {
    handleBackNavigation(
        config = config,
        isEditMode = editModeState.readEditMode(),
        currentStepIndex = stepIndexState.readStepIndex(),
        onEditModeChange = { editModeState.writeEditMode(it) },
        onStepIndexChange = { stepIndexState.writeStepIndex(it) },
        onPageClosed = onPageClosed,
        navigateToPreviousStep = navigateToPreviousStep,
    )
    onStepSelected(step)
}

/**
 * Reads the form state at click time, so validation sees the text typed just before the click.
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

/**
 * The same thin wrappers, for flags, text, screen state and counters.
 */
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
    profileStep: MutableState<MobileProfileEditDataStep>,
    invoiceStep: MutableState<MobileApiUserInvoiceDataEditStep>,
    editFlag: MutableState<Boolean>,
    onPageClosed: () -> Unit,
    onProcessEnd: (Boolean) -> Unit,
    uiState: State<AddEditPassengerDataState>,
    onSaving: () -> Unit,
    onAddingNewProcessStart: () -> Unit,
    clickCount: MutableState<Int>,
    steps: List<PassengerDataStep>,
    stepIndex: MutableIntState,
    goToNextStep: () -> Unit
) {
    // The states are read once here and passed to handleButtonClick as plain values, so its save
    // calls use these snapshots even if the states change before a save completes. The lambdas
    // below read uiState and the step states again when they run.
    val currentFormData = getFormData(formData)
    val currentProfileStep = getMobileProfileStep(profileStep)
    val currentInvoiceStep = getInvoiceStep(invoiceStep)
    val isEditMode = getEditFlag(editFlag)

    // navigateToSuccessStep writes steps.size as the index, one past the end, so the screen's
    // getOrElse shows SUCCESS_ADD_NEW; with five steps the index becomes 5. Screen navigation
    // changes only through the lambdas passed here.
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
                // isSuccess is forwarded only when the view model holds no error message at that
                // moment, so the caller is not told the process ended while an error is pending.
                onProcessEnd(isSuccess)
            }
        },
        onSaving = {
            if (getUiState(uiState).errorMessage == null) {
                onSaving()
            }
        },
        navigateToNextStep = {
            // Every call is counted and moves the form on; only the first one starts the adding-new process
            if (getInvoiceStep(invoiceStep) != null && getInvoiceStep(invoiceStep) != MobileApiUserInvoiceDataEditStep.UNKNOWN) {
                // Example: the first counted call sees 0, fires onAddingNewProcessStart and sets
                // the count to 1. The profile step is checked only when the invoice step is null
                // or UNKNOWN, and with both of them null or UNKNOWN the count stays unchanged.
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
            goToNextStep()
        },
        navigateToSuccessStep = {
            setStepIndex(stepIndex, steps.size)
        }
    )
}

/**
 * Keeps only digits, so "00-950" is stored as "00950"; makeAsPostCode is applied only when
 * handleButtonClick passes the zip code to saveData. The zip code field is then marked as focused
 * if it was not already.
 */
private fun onZipCodeChanged(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData,
    currentFocusedField: String?,
    onFieldFocused: (String?) -> Unit,
    newValue: String
) {
    val digitsOnly = newValue.filter { it.isDigit() }

    onDataChange(currentFormData.copy(zipCode = digitsOnly))

    if (currentFocusedField != "zipCode") {
        onFieldFocused("zipCode")
    }
}

/**
 * The order of the branches decides the result. The first tests the passed isEditMode with a null
 * customStepFlow, since ?.contains yields null only then, and only leaves edit mode. The second
 * tests config.isEditMode with a non-null customStepFlow. On the last custom index it closes the
 * page; anywhere else it jumps to that index. With three custom steps, back from index 1 goes to
 * 2, and back from 2 closes. Otherwise back moves one step when the index is above 0 and closes
 * the page at 0.
 */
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
        isEditMode && config.customStepFlow?.contains(PassengerDataStep.SUCCESS_ADD_NEW) == null -> {
            onEditModeChange(false)
        }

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

/**
 * Gives the "save" label in fill-lacks mode and when editing invoice data, and "next" everywhere
 * else, including the last step of an adding flow.
 */
@Composable
private fun getButtonText(
    isFilLacksMode: Boolean,
    isInvoiceData: Boolean,
    isEditMode: Boolean
): String {
    return if (isFilLacksMode || (isInvoiceData && isEditMode)) {
        stringResource(R.string.save)
    } else {
        stringResource(R.string.next)
    }
}

/**
 * Chooses one action per click. The when checks the success step first, then the company save,
 * then the adding-new save, then moving on without a save, then a plain save, and the first match
 * wins. In the save branches, navigation happens only inside onSaved, once saveData calls back.
 */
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
    // A company save needs company selection, invoice data and a set, known invoice step; the null
    // check guards the optional parameter.
    val isCompanyStepHit = isCompanySelecting && config.isInvoiceData && mobileInvoiceCompanyEditDataStep != null && mobileInvoiceCompanyEditDataStep != MobileApiUserInvoiceDataEditStep.UNKNOWN

    // An adding-new save needs a person flow rather than a company one, with isAddingNew set and a
    // set, known profile step.
    val isAddingNewStepHit = isCompanySelecting.not() && config.isAddingNew && mobileProfileEditDataStep != null && mobileProfileEditDataStep != MobileProfileEditDataStep.UNKNOWN

    when {
        currentStep == PassengerDataStep.SUCCESS_ADD_NEW -> {
            // The success step ends the process with true and saves nothing.
            onProcessEnd(true)
        }

        // onProcessEnd(isLastStep) runs after every save, so before the last step the caller gets
        // false and the screen then moves on: to the success position in edit mode, otherwise to
        // the next step.
        isCompanyStepHit && !config.isFilLacksMode -> {
            viewModel.saveData(
                true,
                passengerId,
                phone = formData.phone,
                email = formData.email,
                city = formData.city,
                zipCode = formData.zipCode.makeAsPostCode(),
                streetName = formData.streetName,
                nip = formData.nip,
                companyName = formData.companyName,
                mobileProfileEditDataStep = mobileProfileEditDataStep,
                mobileInvoiceCompanyEditDataStep = mobileInvoiceCompanyEditDataStep,
                onSaved = { isEditSuccess ->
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
           // Read straight from the view model at click time, not from the composable's state. In
           // edit mode of an adding-new flow, a stored addingPassengerId replaces passengerId as
           // the save target.
           val data = viewModel.uiState.value

            // The isAddingNew flag sent is true only when the config adds new and the screen is in
            // neither edit mode nor fill-lacks mode. The zip code goes through makeAsPostCode
            // first.
            viewModel.saveData(
                isCompany = false,
                passengerId = if (isEditMode && config.isAddingNew && data.addingPassengerId != null)
                        data.addingPassengerId
                    else passengerId,
                name = formData.name,
                surname = formData.surname,
                dateOfBirth = formData.dateOfBithth,
                pesel = formData.pesel,
                phone = formData.phone,
                email = formData.email,
                city = formData.city,
                zipCode = formData.zipCode.makeAsPostCode(),
                streetName = formData.streetName,
                mobileProfileEditDataStep = mobileProfileEditDataStep,
                mobileInvoiceCompanyEditDataStep = mobileInvoiceCompanyEditDataStep,
                onSaved = { isEditSuccess ->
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

        !config.isFilLacksMode && (!isEditMode || currentStep == PassengerDataStep.SUCCESS_ADD_NEW) -> {

            // The caller passes isBeforeLastStepIndex as isLastItemForAddingNew. In the invoice
            // flow NAME, PESEL, EMAIL, ADDRESS, SUCCESS_ADD_NEW, a click on ADDRESS at index 3
            // saves everything collected, with isAddingNew = true. The caller then gets
            // onProcessEnd(false), and the index moves to 5, which shows SUCCESS_ADD_NEW.
            if (config.isAddingNew && isLastItemForAddingNew) {
                viewModel.saveData(
                    isCompany = false,
                    passengerId = passengerId,
                    name = formData.name,
                    surname = formData.surname,
                    dateOfBirth = formData.dateOfBithth,
                    pesel = formData.pesel,
                    phone = formData.phone,
                    email = formData.email,
                    city = formData.city,
                    zipCode = formData.zipCode.makeAsPostCode(),
                    streetName = formData.streetName,
                    mobileProfileEditDataStep = mobileProfileEditDataStep,
                    mobileInvoiceCompanyEditDataStep = mobileInvoiceCompanyEditDataStep,
                    onSaved = { isEditSuccess ->
                        onProcessEnd(isLastStep)
                        navigateToSuccessStep()
                    },
                    isAddingNew = true
                )
            } else if (config.isAddingNew && isLastStep) {
                // On the last step of an adding flow the process ends with true, and nothing is
                // saved here.
                onProcessEnd(true)
            } else {
                // Every other step just advances, and the entered data waits in formData for a
                // later save.
                navigateToNextStep()
            }
        }

        else -> {
            // Fill-lacks mode, and edit mode on a real step, end up here and save on each click.
            // NIP and company name are sent only in company selection and are null otherwise; the
            // follow-up after the save matches the company branch.
            viewModel.saveData(
                isCompany = isCompanySelecting,
                passengerId = passengerId,
                name = formData.name,
                surname = formData.surname,
                dateOfBirth = formData.dateOfBithth,
                pesel = formData.pesel,
                phone = formData.phone,
                email = formData.email,
                city = formData.city,
                zipCode = formData.zipCode.makeAsPostCode(),
                streetName = formData.streetName,
                nip = if (isCompanySelecting) formData.nip else null,
                companyName = if (isCompanySelecting) formData.companyName else null,
                mobileProfileEditDataStep = mobileProfileEditDataStep,
                mobileInvoiceCompanyEditDataStep = mobileInvoiceCompanyEditDataStep,
                onSaved = { isEditSuccess ->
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

/**
 * The name, surname and city focus helpers report their own key on focus and null when focus is
 * lost, matching the keys NameInputStep reports.
 */
private fun onNameFocusChanged(
    onFocusedFieldChange: (String?) -> Unit,
    focusState: FocusState
) {
    onFocusedFieldChange(if (focusState.isFocused) "name" else null)
}

private fun clearName(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData
) {
    onDataChange(currentFormData.copy(name = ""))
}

/**
 * Stores the new name, then takes the focus key if another field held it, so the key follows the
 * field being typed in.
 */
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

/**
 * Stores the PESEL as typed, with no filtering or length limit here; the length and isPeselValid
 * rules wait for validateCurrentStep.
 */
private fun onPeselValueChanged(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData,
    newValue: String
) {
    onDataChange(currentFormData.copy(pesel = newValue))
}

/**
 * The flag is written first and then read back, so the branch follows newFlag. When the flag is
 * set, the PESEL is cleared, which leaves validateCurrentStep to judge the date of birth when
 * date-of-birth selection is possible. When it is cleared, dateOfBithth becomes null and the PESEL
 * error is reset, so a PESEL is needed again.
 */
private fun onPeselFlagChanged(
    onDataChange: (PassengerFormData) -> Unit,
    currentFormData: PassengerFormData,
    isPeselFlagEnabled: MutableState<Boolean>,
    peselError: MutableState<String?>,
    newFlag: Boolean
) {
    setPeselFlag(isPeselFlagEnabled, newFlag)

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
// State accessors the click and PESEL handlers above read and write through.
private fun getFormData(state: MutableState<PassengerFormData>): PassengerFormData = state.value
private fun getMobileProfileStep(state: MutableState<MobileProfileEditDataStep>): MobileProfileEditDataStep = state.value
private fun getInvoiceStep(state: MutableState<MobileApiUserInvoiceDataEditStep>): MobileApiUserInvoiceDataEditStep = state.value
private fun getEditFlag(state: MutableState<Boolean>): Boolean = state.value
private fun setEditFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getUiState(state: State<AddEditPassengerDataState>): AddEditPassengerDataState = state.value
private fun getClickCount(state: MutableState<Int>): Int = state.value
private fun setClickCount(state: MutableState<Int>, value: Int) { state.value = value }
/**
 * Writes any index without a range check; an index outside the list, such as steps.size, shows
 * SUCCESS_ADD_NEW through the screen's fallback.
 */
private fun setStepIndex(state: MutableIntState, value: Int) { state.intValue = value }
private fun setPeselFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isPeselFlagSet(state: MutableState<Boolean>): Boolean = state.value
private fun setPeselError(state: MutableState<String?>, value: String?) { state.value = value }
