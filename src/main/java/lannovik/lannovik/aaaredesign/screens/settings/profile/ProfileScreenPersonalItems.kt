/*
 * Builds the identity rows of the profile screen, choosing company or personal rows from
 * isCompanyProfile. Each editable row writes to editData a pair of a MobileProfileEditDataStep and
 * a nested pair of a localized sheet title and a PassengerDataStep, then sets showEditData to
 * true. The date of birth and phone rows have empty click handlers and only display values. The
 * phone value comes from profileUiState rather than from one of the MutableState fields.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import kotlin.Pair

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionItem
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionColumn
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateOfBirth

/**
 * Profile rows with the person's or the company's identity data; editable rows open the edit sheet.
 */
internal class ProfileScreenPersonalItems(
    private val isCompanyProfile: Boolean,
    private val localContext: Context,
    private val name: MutableState<String>,
    private val surname: MutableState<String>,
    private val companyName: MutableState<String>,
    private val pesel: MutableState<String>,
    private val companyNip: MutableState<String>,
    private val email: MutableState<String>,
    private val dateOfBirth: MutableState<String>,
    private val editData: MutableState<Pair<MobileProfileEditDataStep, Pair<String, Any?>>>,
    private val showEditData: MutableState<Boolean>,
    private val profileUiState: ProfileState,
) {

    /**
     * isCompanyProfile is a constructor val, not a state, so the set of rows is fixed for the
     * instance. The displayed values recompose as their MutableStates change, but switching
     * between company and personal rows needs a new instance.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Each row slot yields a row or null, and listOfNotNull drops the nulls. The order is
        // name, document, date of birth, email, phone. A company profile therefore gets three rows
        // (company name, NIP, email) and a personal profile gets five. The email row's sheet title
        // also depends on the profile type.
        ClickableActionColumn(
            items = listOfNotNull(
                if (isCompanyProfile) {
                    // The company name uses the same NAME edit step as a person's name; only
                    // PassengerDataStep.COMPANY_NAME tells them apart. The row and the sheet share
                    // one title resource.
                    ClickableActionItem(
                        title = stringResource(R.string.companyNameTitle),
                        isTitleWithValue = true,
                        value = companyName.value,
                        onClick = {
                            editData.value = MobileProfileEditDataStep.NAME to Pair(
                                localContext.getString(R.string.companyNameTitle),
                                PassengerDataStep.COMPANY_NAME
                            )
                            showEditData.value = true
                        }
                    )
                } else {
                    // The value joins name and surname with a space. With both empty it shows a
                    // single space, and with one empty it shows a leading or trailing space. The
                    // sheet title comes from a different resource than the row title.
                    ClickableActionItem(
                        title = stringResource(R.string.passengerNameAndLastName),
                        isTitleWithValue = true,
                        value = name.value + " " + surname.value,
                        onClick = {
                            editData.value = MobileProfileEditDataStep.NAME to Pair(
                                localContext.getString(R.string.passengerFirsLastNameTitle),
                                PassengerDataStep.NAME
                            )
                            showEditData.value = true
                        }
                    )
                },
                if (isCompanyProfile) {
                    // NIP and PESEL both map to the DOCUMENT edit step and differ only in the
                    // PassengerDataStep. The row title is uppercased, but the sheet title from
                    // getString is used unchanged.
                    ClickableActionItem(
                        title = stringResource(R.string.nipValue).uppercase(),
                        isTitleWithValue = true,
                        value = companyNip.value,
                        onClick = {
                            editData.value = MobileProfileEditDataStep.DOCUMENT to Pair(
                                localContext.getString(R.string.nipValue),
                                PassengerDataStep.NIP
                            )
                            showEditData.value = true
                        }
                    )
                } else {
                    // This mirrors the NIP row for personal profiles: the row title is uppercased
                    // and the sheet title is the plain pesel string.
                    ClickableActionItem(
                        title = stringResource(R.string.pesel).uppercase(),
                        isTitleWithValue = true,
                        value = pesel.value,
                        onClick = {
                            editData.value = MobileProfileEditDataStep.DOCUMENT to Pair(
                                localContext.getString(R.string.pesel),
                                PassengerDataStep.PESEL
                            )
                            showEditData.value = true
                        }
                    )
                },
                if (!isCompanyProfile) {
                    // This row is display-only because its onClick does nothing.
                    // toFormattedDateOfBirth changes only the shown text, not the dateOfBirth
                    // state.
                    ClickableActionItem(
                        title = stringResource(R.string.passengerDateOfBirth_title),
                        isTitleWithValue = true,
                        value = dateOfBirth.value.toFormattedDateOfBirth(),
                        onClick = {}
                    )
                } else {
                    // listOfNotNull removes this placeholder, so company profiles get no date row
                    // and no gap.
                    null
                },
                ClickableActionItem(
                    title = stringResource(R.string.email),
                    isTitleWithValue = true,
                    value = email.value,
                    onClick = {
                        editData.value = MobileProfileEditDataStep.EMAIL to Pair(
                            localContext.getString(if (isCompanyProfile) R.string.enterEmailTitle else R.string.passengerEmailTitle),
                            PassengerDataStep.EMAIL
                        )
                        showEditData.value = true
                    }
                ),
                if (!isCompanyProfile) {
                    // The phone row is read-only here: its onClick is empty and the value comes
                    // straight from profileUiState.currentUserPhone.
                    ClickableActionItem(
                        title = stringResource(R.string.phoneNumberValue),
                        isTitleWithValue = true,
                        value = profileUiState.currentUserPhone,
                        onClick = {}
                    )
                } else {
                    // Dropping this null leaves email as the last row for company profiles.
                    null
                }
            )
        )
    }

}
