/*
 * Shows a bottom-sheet confirmation for deleting either a passenger profile or an invoice company,
 * with a preview of the entry and a red delete button. The caller supplies the data and two
 * callbacks; the sheet calls onRemoveConfirmed when the button is pressed and onDismissed when the
 * sheet is dismissed. One local flag, isRemovingInProgress, is shared by the sheet and the button:
 * once it is set, the button shows a spinner and is disabled, and the close button is hidden.
 */
package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.InvoiceCompanyItem
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.PassengerItem
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.text

@Composable
fun RemovePassengerModal(
    passengerData: UserProfileEntity?,
    companyData: InvoiceCompanyEntity?,
    isCompany: Boolean = false,
    onDismissed: () -> Unit,
    onRemoveConfirmed: () -> Unit,
) {
    // Kept across recompositions by remember and set to true only in the button's onClick. Nothing
    // in this composable ever sets it back to false, so it stays true until the composable leaves
    // composition.
    var isRemovingInProgress by remember { mutableStateOf(false) }

    // Sheet options follow the flag: expandable becomes true and showCloseButton becomes false
    // once removal starts. With heightFraction null and wrapContent true, the sheet is sized by
    // its content rather than a fixed fraction.
    BaseBottomSheet(
        expandable = isRemovingInProgress,
        heightFraction = null,
        skipPartiallyExpanded = true,
        wrapContent = true,
        hasTitle = true,
        onDismiss = { onDismissed() },
        showCloseButton = !isRemovingInProgress,
    ) {
        // Vertical scrolling lets the title, message, preview and button stay reachable when the
        // content is taller than the sheet. spacedBy adds 8dp between each direct child.
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Only the title and the button label switch on isCompany. The irreversibility message
            // below uses the passenger string in both modes.
            Text(
                text = stringResource(
                    id = if (isCompany) R.string.settings_companiesDeleteTitle else R.string.settings_passengersDeletePassengerTitle
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = LannovikTheme.colors.fgDefault,
                textAlign = TextAlign.Center,
                style = heading2,
            )
            Text(
                text = stringResource(
                    id = R.string.settings_passengersDeletePassengerIrrevesibleMessage
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = LannovikTheme.colors.fgSecondary,
                textAlign = TextAlign.Center,
                style = text,
            )
            // Preview of the entry being removed
            Box(modifier = Modifier.padding(horizontal = 24.dp, vertical = 24.dp), contentAlignment = Alignment.TopStart) {
                // The passenger branch is checked first and does not look at isCompany, so a
                // non-null passengerData wins even when isCompany is true. The company preview
                // needs both isCompany true and non-null companyData. For example, isCompany =
                // false with only companyData set shows no preview, and if both data values are
                // null the Box stays empty.
                if (passengerData != null) {
                    // A new entity is built with userId = -1 and isMainProfile = false, and the
                    // other fields are copied from passengerData. The preview therefore never
                    // carries the source's userId or main-profile flag.
                    PassengerItem(
                        UserProfileEntity(
                            id = passengerData.id,
                            userId = -1,
                            firstName = passengerData.firstName,
                            lastName = passengerData.lastName,
                            email = passengerData.email,
                            phoneNumber = passengerData.phoneNumber,
                            city = passengerData.city,
                            zipCode = passengerData.zipCode,
                            streetName = passengerData.streetName,
                            documentNumber = passengerData.documentNumber,
                            documentType = passengerData.documentType,
                            isMainProfile = false,
                            dateOfBirth = passengerData.dateOfBirth,
                            isLinkedProfile = passengerData.isLinkedProfile,
                            linkedProfileId = passengerData.linkedProfileId,
                        ),
                        showPassengerDetails = true,
                    )
                }   else if (isCompany && companyData != null) {
                    // Built the same way as the passenger preview, with userId fixed at -1.
                    InvoiceCompanyItem(
                        companyInvoiceData = InvoiceCompanyEntity(
                            id = companyData.id,
                            userId = -1,
                            companyName = companyData.companyName,
                            companyNip = companyData.companyNip,
                            companyPhoneNumber = companyData.companyPhoneNumber,
                            companyEmail = companyData.companyEmail,
                            companyCity = companyData.companyCity,
                            companyZipCode = companyData.companyZipCode,
                            companyStreetName = companyData.companyStreetName,
                        ),
                    )
                }
            }

            // Separates the preview from the action button.
            SeparatorLineView()

            // The flag is set before onRemoveConfirmed runs. After the next recomposition the
            // button is disabled, which blocks further taps from repeating the callback. Only the
            // spinner, enabled state and close button react to the flag. The callback gets no
            // result back, so any success or failure handling is left to the caller.
            PrimaryButton(
                onClick = {
                    isRemovingInProgress = true
                    onRemoveConfirmed()
                },
                modifier = Modifier.padding(vertical = 16.dp, horizontal = 24.dp),
                text = stringResource(
                    id = if (isCompany) R.string.settings_companiesDelete else R.string.settings_passengersDeletePassenger
                ),
                // Spinner shown instead of the label while the removal is running
                customContent = if (isRemovingInProgress) {
                    {
                        // Drawn only while removal is in progress. Otherwise customContent is
                        // null and the icon and label show.
                        CircularProgressIndicator(
                            strokeCap = StrokeCap.Round,
                            strokeWidth = 2.dp,
                            color = LannovikTheme.colors.bgCanvas,
                            modifier = Modifier.size(20.dp),
                        )
                    }
                } else null,
                iconPainter = painterResource(id = R.drawable.ic_trashbin),
                enabled = !isRemovingInProgress,
                containerColor = LannovikTheme.colors.red500,
                disabledContainerColor = LannovikTheme.colors.red500.copy(alpha = 0.4f),
            )
        }
    }
}
