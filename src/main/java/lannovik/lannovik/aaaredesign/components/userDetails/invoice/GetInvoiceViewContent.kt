/*
 * Renders an invoice details form: a passenger or company picker on top and a two-button switch
 * below that chooses between individual and company data. All selection state lives in
 * MutableState holders passed in by the caller, so this class only reads and writes them and keeps
 * no state of its own. Picking a passenger clears any chosen company and picking a company clears
 * any chosen passenger; each pick also closes the picker before the caller's callback runs. A
 * company pick reaches the caller only after the view model reloads its companies and finds the
 * picked one by id.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.invoice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.PassengerPicker
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.PassengerPickerViewModel
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.RequiredData
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.RequiredDataCompany
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Holds the callbacks, the view model and the shared state holders; invoke() must be called from
 * inside a composition, and every write to the holders triggers recomposition wherever they are
 * read.
 */
internal class GetInvoiceViewContent(
    private val isDateOfBirthSelectPossible: Boolean,
    private val onInvoicePassengerSelected: (UserProfileEntity) -> Unit,
    private val passengerPickerViewModel: PassengerPickerViewModel,
    private val onInvoiceCompanySelected: (InvoiceCompanyEntity) -> Unit,
    private val selectedTypeDelegate: MutableState<DataTypePicketType>,
    private val refreshTriggerDelegate: MutableState<Int>,
    private val selectedInvoiceCompanyDelegate: MutableState<InvoiceCompanyEntity?>,
    private val selectedInvoicePassengerDelegate: MutableState<UserProfileEntity?>,
    private val showInvoicePassengerPickerDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Picker area takes the remaining height above the type switch
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1.0f, fill = false)
            ) {
                // Individual fields are requested only in INDIVIDUAL mode; in COMPANY mode the
                // picker gets an empty list, so no individual field is marked as required.
                val requiredDataIndividual: List<RequiredData> =
                    if (selectedTypeDelegate.value == DataTypePicketType.INDIVIDUAL) listOf(
                        RequiredData.NAME,
                        RequiredData.EMAIL,
                        RequiredData.ADDRESS
                    ) else emptyList()
                // The company field list does not depend on the selected type and is passed in
                // both modes.
                val requiredDataCompany: List<RequiredDataCompany> =
                    listOf(
                        RequiredDataCompany.COMPANY_NAME,
                        RequiredDataCompany.NIP,
                        RequiredDataCompany.EMAIL,
                        RequiredDataCompany.ADDRESS
                    )
                val selectedType: DataTypePicketType = selectedTypeDelegate.value
                // Example: a trigger value of 0 passes null, so the picker gets no refresh
                // callback; a value of 1 passes a remembered no-op lambda whose identity stays the
                // same across recompositions.
                val selectedTypeRefresh: (() -> Unit)? =
                    if (refreshTriggerDelegate.value > 0) remember { {} } else null
                // Remembered with only the caller's callback as key, so the lambda is rebuilt only
                // when that callback changes, not when the state holders do.
                val onPassengerPicked: (UserProfileEntity) -> Unit =
                    remember(onInvoicePassengerSelected) {
                        { it: UserProfileEntity ->
                            selectedInvoiceCompanyDelegate.value = null
                            // The passenger is stored before the picker is hidden, so the screen
                            // never shows a closed picker with no selection.
                            selectedInvoicePassengerDelegate.value = it
                            showInvoicePassengerPickerDelegate.value = false
                            // Reads back the value just written; because the picked profile is
                            // non-null, the check passes and the caller receives that same
                            // profile.
                            val selectedPassenger = selectedInvoicePassengerDelegate.value
                            if (selectedPassenger != null) {
                                onInvoicePassengerSelected.invoke(selectedPassenger)
                            }
                        }
                    }
                // The company is shown as selected right away, and the caller is notified later.
                // Trace for a pick with id 7: the state holds the picked object, getInvoiceCompany
                // reloads, and findCompanyInCurrentList(7) either returns an entity, which
                // replaces the state and goes to the caller, or returns null, which leaves the
                // picked object selected and skips the callback.
                val onInvoiceCompanyPicked: (InvoiceCompanyEntity) -> Unit =
                    remember(passengerPickerViewModel, onInvoiceCompanySelected) {
                        { it: InvoiceCompanyEntity ->
                            selectedInvoicePassengerDelegate.value = null
                            selectedInvoiceCompanyDelegate.value = it
                            showInvoicePassengerPickerDelegate.value = false
                            passengerPickerViewModel.getInvoiceCompany {
                                passengerPickerViewModel.findCompanyInCurrentList(it.id) { foundCompany ->
                                    if (foundCompany != null) {
                                        // Replaces the picked object with the instance from the
                                        // reloaded list, so the state and the callback both use
                                        // that fresh copy.
                                        selectedInvoiceCompanyDelegate.value = foundCompany
                                        onInvoiceCompanySelected(foundCompany)
                                    }
                                }
                            }
                        }
                    }
                // Every argument is recomputed on each recomposition, so a change of type switches
                // both the picker mode and the individual field list in one pass.
                PassengerPicker(
                    withBirthDate = isDateOfBirthSelectPossible,
                    type = selectedType,
                    requiredData = requiredDataIndividual,
                    requiredDataCompany = requiredDataCompany,
                    onRefreshNeeded = selectedTypeRefresh,
                    onPassengerSelected = onPassengerPicked,
                    onCompanySelected = onInvoiceCompanyPicked
                )
            }
            // This switch area is not weighted, so it keeps its natural height. The picker box
            // above uses weight with fill = false, so it can take the remaining height but shrinks
            // when its content is smaller.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SeparatorLineView()
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both boxes use weight 1, so the two buttons split the row width equally and
                    // each is centred in its half.
                    Box(
                        modifier = Modifier.weight(weight = 1.0f),
                        contentAlignment = Alignment.Center
                    ) {
                        // The active type gets the default foreground colour, a background fill
                        // and a filled icon. The other type gets the secondary colour, a
                        // transparent container and an outline icon. A click only writes the
                        // selected type, and the resulting recomposition restyles both buttons.
                        SecondaryButton(
                            modifier = Modifier.wrapContentWidth(),
                            text = stringResource(R.string.individualSection),
                            textColor = if (selectedTypeDelegate.value == DataTypePicketType.INDIVIDUAL)
                                LannovikTheme.colors.fgDefault
                            else LannovikTheme.colors.fgSecondary,
                            containerColor = if (selectedTypeDelegate.value == DataTypePicketType.INDIVIDUAL)
                                LannovikTheme.colors.bgColor
                            else Color.Transparent,
                            startIconPainter = if (selectedTypeDelegate.value == DataTypePicketType.INDIVIDUAL)
                                painterResource(R.drawable.ic_user_profile_filled)
                            else painterResource(R.drawable.ic_user_profile_outline),
                            startIconTintColor = if (selectedTypeDelegate.value == DataTypePicketType.INDIVIDUAL)
                                LannovikTheme.colors.fgDefault
                            else LannovikTheme.colors.fgSecondary,
                            onClick = remember {
                                { selectedTypeDelegate.value = DataTypePicketType.INDIVIDUAL }
                            }
                        )
                    }
                    Box(
                        modifier = Modifier.weight(weight = 1.0f),
                        contentAlignment = Alignment.Center
                    ) {
                        // Mirrors the individual button; choosing COMPANY also empties the
                        // individual field list passed to the picker above.
                        SecondaryButton(
                            modifier = Modifier.wrapContentWidth(),
                            text = stringResource(R.string.companySection),
                            textColor = if (selectedTypeDelegate.value == DataTypePicketType.COMPANY)
                                LannovikTheme.colors.fgDefault
                            else LannovikTheme.colors.fgSecondary,
                            containerColor = if (selectedTypeDelegate.value == DataTypePicketType.COMPANY)
                                LannovikTheme.colors.bgColor
                            else Color.Transparent,
                            startIconTintColor = if (selectedTypeDelegate.value == DataTypePicketType.COMPANY)
                                LannovikTheme.colors.fgDefault
                            else LannovikTheme.colors.fgSecondary,
                            startIconPainter = if (selectedTypeDelegate.value == DataTypePicketType.COMPANY)
                                painterResource(R.drawable.ic_briefcase)
                            else painterResource(R.drawable.ic_briefcase_outline),
                            onClick = remember {
                                { selectedTypeDelegate.value = DataTypePicketType.COMPANY }
                            }
                        )
                    }
                }
            }
        }
    }
}
