/*
 * Renders a top-aligned column with up to two scanner actions, chosen by the observed ScannerState
 * and the caller's flags. The camera button either hands off to the caller's activation callback,
 * or clears the earlier result and asks the view model to launch the scanner. The manual-entry
 * button only sets the caller-owned dialog flag to true, and the caller shows the dialog.
 */
package lannovik.lannovik.aaaredesign.screens.scanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.GoogleCameraButton

@Composable
internal fun ScannerScreenContent(
    isTicketActivationScanner: Boolean,
    onGoogleScannerActivationRequested: () -> Unit,
    onRestartViewAfterGoogleScannerResult: (String?) -> Unit,
    scannerViewModel: ScannerViewModel,
    onScannerClosed: () -> Unit,
    hasManualTypeButton: Boolean?,
    scannerUiState: State<ScannerState>,
    showTypManuallyDialog: MutableState<Boolean>,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Reading scannerUiState.value subscribes this composable to the state, so the button
        // appears or disappears as it changes. The state defaults to false, which keeps the button
        // hidden until availability is set.
        if (scannerUiState.value.isGoogleScannerAvailable) {
            GoogleCameraButton(
                top = 16.dp,
                bottom = 24.dp,
                onClick = {
                    if (isTicketActivationScanner) {
                        // With the activation flag set, launching is left to the caller and the
                        // view model is not called here.
                        onGoogleScannerActivationRequested()
                    } else {
                        // Reset the previous result before launching the Google scanner again
                        onRestartViewAfterGoogleScannerResult(null)
                        // onScannerClosed runs only when startGoogleScanner invokes this lambda.
                        scannerViewModel.startGoogleScanner {
                            onScannerClosed()
                        }
                    }
                }
            )
        }

        // Either source shows the button, and a null hasManualTypeButton counts as false. Because
        // the state defaults to true, a default state shows it even when hasManualTypeButton is
        // false.
        if (scannerUiState.value.showEnterCodeManuallyOption || hasManualTypeButton == true) {
            PrimaryButton(
                modifier = Modifier.padding(vertical = 12.dp, horizontal = 24.dp),
                text = stringResource(R.string.activate_enter_manually),
                icon = Icons.Default.Keyboard,
                onClicked = { showTypManuallyDialog.value = true }
            )
        }
    }
}
