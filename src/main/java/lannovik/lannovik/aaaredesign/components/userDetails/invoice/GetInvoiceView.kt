/*
 * Renders a switch for requesting an invoice and handles choosing, showing and editing the invoice
 * receiver, which is either a person or a company. Receiver state lives in remembered MutableState
 * holders that are passed by reference to the picker sheet, the animated summary and the passenger
 * form, so those children read and write the same values this function renders from. Turning the
 * switch on with no receiver opens the picker sheet. Once a receiver is set, the summary appears,
 * and an edit sheet opens while the shared edit flag is true. After edits, and when
 * refreshingTrigger changes to a positive value, refreshPassengerData reloads a list through the
 * view model, re-selects the receiver by id and reports it through onPassengerPicked or
 * onCompanyPicked.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.invoice

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.AddEditPassengerData
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerFormConfig
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.PassengerPickerViewModel
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/**
 * isInitiallyChecked, selectedPassenger and selectedCompany only seed the remembered state on
 * first composition, so changing them later does not reset the switch or the shown receiver.
 * refreshPassengerData, however, reads the selectedPassenger and selectedCompany parameters
 * directly in its guards.
 */
@Composable
fun GetInvoiceView(
    isInitiallyChecked: Boolean = false,
    forceRefresh: Boolean = false,
    refreshingTrigger: Int = 0,
    selectedPassenger: UserProfileEntity? = null,
    onSwitchChanged: (Boolean) -> Unit = {},
    onPassengerPicked: (UserProfileEntity) -> Unit = {},
    selectedCompany: InvoiceCompanyEntity? = null,
    onCompanyPicked: (InvoiceCompanyEntity) -> Unit = {},
    viewModel: PassengerPickerViewModel = hiltViewModel(),
) {

    // Each holder is kept as a MutableState object next to its delegated var. The var is used in
    // this function, and the object is handed to child builders so that their writes recompose
    // this function.
    val isSwitchOnState = remember { mutableStateOf(isInitiallyChecked) }
    var isSwitchOn by isSwitchOnState
    val showEditPassengerState = remember { mutableStateOf(false) }
    var showEditPassenger by showEditPassengerState
    val showInvoicePassengerPickerState = remember { mutableStateOf(false) }
    var showInvoicePassengerPicker by showInvoicePassengerPickerState
    val isCompanySelectedState = remember { mutableStateOf(false) }
    var isCompanySelected by isCompanySelectedState

    // These start from the caller's selection. They are replaced through the shared holders by the
    // picker and edit flows, and overwritten by refreshPassengerData with freshly loaded entries.
    val selectedInvoicePassengerState = remember { mutableStateOf(selectedPassenger) }
    var selectedInvoicePassenger by selectedInvoicePassengerState
    val selectedInvoiceCompanyState = remember { mutableStateOf(selectedCompany) }
    var selectedInvoiceCompany by selectedInvoiceCompanyState

    var refreshCount by remember { mutableStateOf(0) }
    val refreshTriggerState = remember { mutableStateOf(0) }
    val refreshTrigger by refreshTriggerState
    // Decides which list refreshPassengerData may reload: INDIVIDUAL allows only passengers and
    // COMPANY allows only companies. It starts as INDIVIDUAL and is changed only through the
    // picker, which receives this holder.
    val dataTypeState = remember { mutableStateOf(DataTypePicketType.INDIVIDUAL) }
    val dataType by dataTypeState

    // Reloads the list matching the current data type and re-selects the entry with the given id;
    // returns the previous refresh count
    val refreshPassengerData: (Int, Boolean, Boolean) -> Int = { id, refreshPassengers, refreshCompanies ->
        if ((selectedPassenger != null && !isCompanySelected || refreshPassengers) &&
            dataType == DataTypePicketType.INDIVIDUAL
        ) {
            // Because && binds tighter than ||, the guard is (a passenger was passed in and no
            // company is selected) or refreshPassengers, and INDIVIDUAL is required either way.
            // For example, refreshPassengers = true with dataType COMPANY reloads nothing here.
            // The lookup runs in the load callback, so it searches the list that was just fetched.
            viewModel.getPassengers {
                viewModel.findPassengerInCurrentList(id) { passenger ->
                    if (passenger != null) {
                        // An id that is no longer in the list leaves the current selection
                        // unchanged and calls no callback.
                        selectedInvoicePassenger = passenger
                        onPassengerPicked(passenger)
                    }
                }
            }
        }

        if ((selectedCompany != null && isCompanySelected || refreshCompanies) &&
            dataType == DataTypePicketType.COMPANY
        ) {
            // Same pattern for companies. Since dataType holds a single value, at most one of the
            // two reloads runs per call.
            viewModel.getInvoiceCompany {
                viewModel.findCompanyInCurrentList(id) { company ->
                    if (company != null) {
                        selectedInvoiceCompany = company
                        onCompanyPicked(company)
                    }
                }
            }
        }

        refreshCount++
    }

    // Refresh the selected receiver whenever the trigger changes
    LaunchedEffect(refreshingTrigger) {

        // Runs again each time the key changes, and does nothing for 0 or negative values. When
        // both receivers are set, the passenger wins. For example, a change from 0 to 1 with
        // passenger id 7 selected calls refreshPassengerData(7, true, false), which still reloads
        // only if dataType is INDIVIDUAL.
        if (refreshingTrigger > 0 && selectedInvoicePassenger != null) {
            selectedInvoicePassenger?.let { refreshPassengerData(it.id, true, false) }
        } else if (refreshingTrigger > 0 && selectedInvoiceCompany != null) {
            selectedInvoiceCompany?.let { refreshPassengerData(it.id, false, true) }
        }
    }

    Column(
        modifier = Modifier
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Switch + text row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 24.dp)
                .semantics(mergeDescendants = true) { role = Role.Switch }
                .toggleable(
                    value = isSwitchOn,
                    onValueChange = {
                        isSwitchOn = !isSwitchOn
                        onSwitchChanged(isSwitchOn)
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            Text(
                text = stringResource(R.string.invoiceReceiveTitle),
                modifier = Modifier.weight(1f),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )
            // This handler and the row's toggleable both flip the current state rather than using
            // the value they receive, and then report the new state. The delegated write is
            // visible at once, so onSwitchChanged gets the flipped value.
            Switch(
                checked = isSwitchOn,
                onCheckedChange = {
                    isSwitchOn = !isSwitchOn
                    onSwitchChanged(isSwitchOn)
                },
                modifier = Modifier
                    .semantics {
                        // Hidden so that accessibility services see only the merged row node with
                        // Role.Switch, not a second switch.
                        this.hideFromAccessibility()
                    },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = LannovikTheme.colors.white,
                    checkedTrackColor = LannovikTheme.colors.fgSuccess,
                    uncheckedThumbColor = LannovikTheme.colors.white,
                    uncheckedTrackColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.3f),
                    uncheckedBorderColor = Color.Transparent
                )
            )
        }

        // The summary is shown only while the switch is on and a receiver exists. It receives the
        // holders themselves, so any change it makes to selection, mode, switch or sheet flags is
        // shared with this function.
        AnimatedVisibility(
            visible = isSwitchOn && (selectedInvoicePassenger != null || selectedInvoiceCompany != null),
            content = invoiceAnimatedContent(
                selectedInvoicePassengerState,
                isCompanySelectedState,
                isSwitchOnState,
                showInvoicePassengerPickerState,
                selectedInvoiceCompanyState,
                showEditPassengerState
            )
        )

        SeparatorLineView(20.dp)

    }

    // Receiver picker: nothing selected yet, or explicitly reopened
    if (isSwitchOn && selectedInvoicePassenger == null && selectedInvoiceCompany == null || showInvoicePassengerPicker) {

        // Given && before ||, the sheet shows when the switch is on and no receiver exists, or
        // whenever showInvoicePassengerPicker is true, even with the switch off. The picker
        // builder returns a composable lambda that is invoked at once. It receives the caller's
        // callbacks unchanged and the same holders for type, refresh trigger, both selections and
        // the reopen flag.
        BaseBottomSheet(
            isVisible = true,
            content = {
                GetInvoiceViewContent(
                    isDateOfBirthSelectPossible = false,
                    onInvoicePassengerSelected = onPassengerPicked,
                    passengerPickerViewModel = viewModel,
                    onInvoiceCompanySelected = onCompanyPicked,
                    selectedTypeDelegate = dataTypeState,
                    refreshTriggerDelegate = refreshTriggerState,
                    selectedInvoiceCompanyDelegate = selectedInvoiceCompanyState,
                    selectedInvoicePassengerDelegate = selectedInvoicePassengerState,
                    showInvoicePassengerPickerDelegate = showInvoicePassengerPickerState
                )()
            },
            skipPartiallyExpanded = !isSwitchOn,
            showCloseButton = true,
            heightFraction = 1f,
            title = stringResource(R.string.invoiceSelectReceiver),
            onDismiss = {
                isSwitchOn = if (selectedInvoicePassenger == null && selectedInvoiceCompany == null) {
                    // Closing without a pick turns the switch off, so the empty-receiver condition
                    // above does not reopen the sheet on the next recomposition. With a receiver,
                    // the switch keeps its state. onSwitchChanged is not called on this path.
                    false
                } else {
                    isSwitchOn
                }
                showInvoicePassengerPicker = false
            },
        )

    }

    // Company takes precedence: when both selections are set, only the company edit sheet is
    // shown.
    if (showEditPassenger) {
        if (selectedInvoiceCompany != null) {
            // Edits the selected company in edit mode with its own step order, ending on the
            // success step. Every exit path calls refreshPassengerData with this company's id and
            // refreshCompanies = true, so the reload also depends on dataType being COMPANY.
            selectedInvoiceCompany?.let { company ->
                BaseBottomSheet(
                    isVisible = true,
                    content = {
                        AddEditPassengerData(
                            company.id,
                            PassengerFormConfig(
                                selectedType = DataTypePicketType.COMPANY,
                                isEditMode = true,
                                customStepFlow = listOf(
                                    PassengerDataStep.COMPANY_NAME,
                                    PassengerDataStep.NIP,
                                    PassengerDataStep.EMAIL,
                                    PassengerDataStep.ADDRESS,
                                    PassengerDataStep.SUCCESS_ADD_NEW
                                ),
                            ),
                            onPageChanged = {},
                            onPageClosed = {
                                showEditPassenger = false
                                showInvoicePassengerPicker = false
                                refreshPassengerData(company.id, false, true)
                            },
                            onProcessEnd = { success ->
                                if (success) {
                                    // A failed run keeps the sheet open but still reloads. Closing
                                    // the flow's page hides both this sheet and the picker, while
                                    // dismissing the sheet hides only this one.
                                    showEditPassenger = false
                                }
                                refreshPassengerData(company.id, false, true)
                            },
                        )
                    },
                    skipPartiallyExpanded = !showEditPassenger,
                    showCloseButton = true,
                    heightFraction = 1f,
                    title = "",
                    onDismiss = {
                        showEditPassenger = false
                        refreshPassengerData(company.id, false, true)
                    },
                )
            }
        } else if (selectedInvoicePassenger != null) {
            if (selectedInvoicePassenger != null) {
                // The passenger form gets a forwarding lambda and the same holders, so its reload
                // calls and flag writes act on this function's state. Dismissing the sheet reloads
                // with refreshPassengers = true for the current passenger's id.
                BaseBottomSheet(
                    isVisible = true,
                    content = invoicePassengerFormContent(
                        isDateOfBirthSelectPossible = false,
                        refreshPassengerData = { id, passengers, companies -> refreshPassengerData(id, passengers, companies) },
                        selectedInvoicePassenger = selectedInvoicePassengerState,
                        showEditPassenger = showEditPassengerState,
                        showInvoicePassengerPicker = showInvoicePassengerPickerState
                    ),
                    skipPartiallyExpanded = !showEditPassenger,
                    showCloseButton = true,
                    heightFraction = 1f,
                    title = "",
                    onDismiss = {
                        showEditPassenger = false
                        selectedInvoicePassenger?.let { refreshPassengerData(it.id, true, false) }
                    },
                )
            }
        }

    }

}
