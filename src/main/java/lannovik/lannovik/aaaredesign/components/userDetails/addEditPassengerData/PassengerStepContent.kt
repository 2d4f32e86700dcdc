/*
 * Renders the input for a single passenger data step inside animated content and writes each edit
 * back into state holders that the caller owns and shares. On each call, invoke reports the step,
 * reads the current form data and saving flag, and passes them to the matching step composable.
 * Most data callbacks replace formDataState and reset movedState to 0. The summary step lets the
 * user jump back to an earlier step: it finds the step's position in stepFlow, updates one of two
 * edit-step states, then sets the step index and turns on edit mode, in that order.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import lannovik.lannovik.aaaredesign.components.userDetails.PassengerAddedSummary
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType
import lannovik.lannovik.aaaredesign.constants.enums.MobileApiUserInvoiceDataEditStep
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.utils.extensions.makeAsPostCode

/**
 * AnimatedContent content that renders the input for the current passenger data step
 */
internal class PassengerStepContent(
    private val formDataState: MutableState<PassengerFormData>,
    private val config: PassengerFormConfig,
    private val uiState: State<AddEditPassengerDataState>,
    private val stepFlow: List<PassengerDataStep>,
    private val isCompanySelecting: Boolean,
    private val currentStepIndexState: MutableIntState,
    private val isEditModeState: MutableState<Boolean>,
    private val currentMobileProfileEditDataStepState: MutableState<MobileProfileEditDataStep>,
    private val currentMobileInvoiceCompanyEditDataStepState: MutableState<MobileApiUserInvoiceDataEditStep>,
    private val focusedFieldState: MutableState<String?>,
    private val movedState: MutableState<Int>,
    private val isDateOfBirthSelectPossible: Boolean,
    private val onPageChanged: (PassengerDataStep) -> Unit
) {
    /**
     * Reading formDataState.value and uiState.value inside this composable subscribes it to those
     * states, so every write made by a callback recomposes the current step with the new data.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        step: PassengerDataStep
    ) {
        // Track current step via callback
        onPageChanged(step)

        when (step) {
            PassengerDataStep.NAME -> {
                // A null focused field is passed on as an empty string. The focus callback stores
                // the reported field name as it is, so it can set focusedFieldState back to null.
                NameInputStep(
                    formDataState.value,
                    focusedFieldState.value ?: "",
                    uiState.value.isSaving,
                    { newFormData: PassengerFormData ->
                        formDataState.value = newFormData
                        // Each data edit resets movedState to 0 as well as replacing the whole
                        // form data object.
                        movedState.value = 0
                    },
                    { focusedState: String? ->
                        focusedFieldState.value = focusedState
                    }
                )
            }

            PassengerDataStep.PESEL -> {
                // isDateOfBirthSelectPossible is passed here and is also passed to the summary as
                // isDateOfBirthOnly, so the input step and the summary receive the same flag.
                PeselInputStep(
                    formDataState.value,
                    uiState.value.isSaving,
                    isDateOfBirthSelectPossible,
                    { newFormData: PassengerFormData ->
                        formDataState.value = newFormData
                        movedState.value = 0
                    },
                )
            }

            PassengerDataStep.PHONE -> {
                PhoneInputStep(
                    formDataState.value,
                    uiState.value.isSaving,
                ) { newFormData: PassengerFormData ->
                    formDataState.value = newFormData
                    movedState.value = 0
                }
            }

            PassengerDataStep.EMAIL -> {
                // Unlike the other steps, this one takes the saving flag first and also receives
                // the full config.
                EmailInputStep(
                    uiState.value.isSaving,
                    formDataState.value,
                    config,
                    { newFormData: PassengerFormData ->
                        formDataState.value = newFormData
                        movedState.value = 0
                    },
                )
            }

            PassengerDataStep.ADDRESS -> {
                AddressInputStep(
                    formDataState.value,
                    focusedFieldState.value ?: "",
                    uiState.value.isSaving,
                    { newFormData: PassengerFormData ->
                        formDataState.value = newFormData
                    },
                    { focusedState: String? ->
                        focusedFieldState.value = focusedState
                        movedState.value = 0
                    },
                )
            }

            PassengerDataStep.COMPANY_NAME -> {
                CompanyNameInputStep(
                    formDataState.value,
                    uiState.value.isSaving,
                    { newFormData: PassengerFormData ->
                        formDataState.value = newFormData
                        movedState.value = 0
                    },
                )
            }

            PassengerDataStep.NIP -> {
                NipInputStep(
                    formDataState.value,
                    uiState.value.isSaving,
                    { newFormData: PassengerFormData ->
                        formDataState.value = newFormData
                        movedState.value = 0
                    },
                )
            }

            PassengerDataStep.SUCCESS_ADD_NEW -> {
                // Summary fields come straight from the form data. A null date of birth becomes an
                // empty string, and the zip code goes through makeAsPostCode. The boolean flags
                // come from config: isEdit is true when isAddingNew is false, and isCompany is
                // true only when selectedType is COMPANY.
                PassengerAddedSummary(
                    name = formDataState.value.name,
                    surname = formDataState.value.surname,
                    pesel = formDataState.value.pesel,
                    dateOfBirth = formDataState.value.dateOfBithth ?: "",
                    phone = formDataState.value.phone,
                    email = formDataState.value.email,
                    nip = formDataState.value.nip,
                    isLast = config.justNameAndSurname,
                    companyName = formDataState.value.companyName,
                    city = formDataState.value.city,
                    streetName = formDataState.value.streetName,
                    zioCode = formDataState.value.zipCode.makeAsPostCode(),
                    hasNip = config.isInvoiceData,
                    isCompany = config.selectedType == DataTypePicketType.COMPANY,
                    isEdit = !config.isAddingNew,
                    hasEmail = config.isFullAddProcess,
                    isDateOfBirthOnly = isDateOfBirthSelectPossible,
                    onStepClick = { clickedStep ->
                        val newIndex = stepFlow.indexOf(clickedStep)
                        if (newIndex >= 0) {
                            // isCompanySelecting decides which edit-step state receives the
                            // clicked step's mapped value. The other edit-step state keeps its
                            // previous value.
                            if (isCompanySelecting) {
                                currentMobileInvoiceCompanyEditDataStepState.value =
                                    clickedStep.toMobileInvoiceCompanyEditDataStep()
                            } else {
                                currentMobileProfileEditDataStepState.value =
                                    clickedStep.toMobileProfileEditDataStep()
                            }

                            // newIndex is the position of the clicked step in stepFlow. For
                            // example, with a flow of NAME, PESEL, PHONE, clicking PHONE gives 2.
                            // A step not in the flow gives -1, and the guard above then leaves all
                            // state unchanged.
                            currentStepIndexState.intValue = newIndex
                            // Edit mode is turned on only after the step index has been set, and
                            // only when the clicked step was found in the flow.
                            isEditModeState.value = true
                        }
                    }
                )
            }
        }
    }
}
