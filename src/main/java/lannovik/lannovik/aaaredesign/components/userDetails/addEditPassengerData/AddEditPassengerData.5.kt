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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.extensions.isNipValid

// Shows a loading indicator, or the NIP input field with a warning once a full-length NIP is invalid.
@Composable
fun NipInputStep(
    data: PassengerFormData,
    loading: Boolean = false,
    onNipChange: (PassengerFormData) -> Unit
) {
    if (loading) {
        // While loading, the input is not shown at all.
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
            // Shared by the label and the warning so their start edges line up.
            val horizontalPadding = 24
            Text(
                text = stringResource(R.string.nipValue),
                modifier = Modifier.padding(start = horizontalPadding.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )
            // maxLength 10 must stay equal to the length checked below, or the warning could never
            // appear. Each edit passes a copy of the whole form with only nip replaced. The
            // callbacks are remembered by data, so they rebuild on every change and never copy
            // stale fields.
            AppInputText(
                value = data.nip,
                placeholder = stringResource(R.string.nipValue),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                maxLines = 1,
                maxLength = 10,
                clearVisible = data.nip.isNotEmpty(),
                onClear = remember(data, onNipChange) {
                    { onNipChange(data.copy(nip = "")) }
                },
                onValueChanged = remember(data, onNipChange) {
                    { newValue: String -> onNipChange(data.copy(nip = newValue)) }
                }
            )
            // The warning waits until the value reaches the 10-character limit, so a partly typed
            // or empty NIP never shows it; only a full-length value that fails isNipValid does.
            if (!isNipValid(data.nip) && data.nip.length == 10) {
                WarningIconMessage(
                    text = stringResource(R.string.nipValueIncorrect),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(start = horizontalPadding.dp)
                )
            }
        }
    }
}
