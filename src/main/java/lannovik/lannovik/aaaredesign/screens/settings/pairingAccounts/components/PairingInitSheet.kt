/*
 * Shows a bottom sheet for starting account pairing by phone number, with a body chosen by the
 * pairingStep passed in. In the phone step, the typed number is held in local form state and
 * handed to onInitPairing when the button is pressed. In the loading step, an overlay replaces the
 * form. Any other step leaves the sheet body empty, and dismissal is passed straight to onDismiss.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerFormData
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PhoneInputStep
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingSteps
import lannovik.lannovik.aaaredesign.utils.extensions.isPhoneNumberValid

@Composable
fun PairingInitSheet(
    onDismiss: () -> Unit,
    onInitPairing: (String) -> Unit,
    pairingStep: PairingSteps
) {
    // The form state lives only in this composable and is kept across recompositions, but it is
    // reset whenever the sheet leaves composition and is shown again.
    var formData by remember { mutableStateOf(PassengerFormData()) }

    // isVisible is fixed to true, so the sheet is shown whenever the caller composes this function
    // and hidden only when the caller stops composing it.
    BaseBottomSheet(
        isVisible = true,
        onDismiss = { onDismiss() },
        title = stringResource(R.string.settings_pairingAccountsPairAccounts),
        titleFontWeight = FontWeight.SemiBold,
        skipPartiallyExpanded = true,
        showCloseButton = true,
        content = {
            when (pairingStep) {
                PairingSteps.INIT_PHONE -> {
                    Column {
                        // Each edit replaces the whole formData, which recomposes the sheet and
                        // checks the button's enabled state again.
                        PhoneInputStep(
                            formData = formData,
                            onFormDataChange = { formData = it }
                        )
                        // The button stays disabled until isPhoneNumberValid accepts the current
                        // phone, so onInitPairing only receives numbers that pass that check.
                        PrimaryButton(
                            modifier = Modifier
                                .padding(horizontal = 24.dp)
                                .navigationBarsPadding()
                                .padding(bottom = 12.dp),
                            text = stringResource(R.string.next),
                            enabled = formData.phone.isPhoneNumberValid(),
                            onClick = { onInitPairing(formData.phone) }
                        )
                    }
                }

                // While pairing starts, the form and its button are removed, so the request cannot
                // be sent twice from this sheet.
                PairingSteps.INIT_LOADING -> {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        BusFullScreenOverlay()
                    }
                }

                else -> {}
            }
        },
    )
}
