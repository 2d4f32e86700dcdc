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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

// Renders the first and last name inputs, with their focus, clearing and
// validation handling, or a progress indicator while loading.
@Composable
private fun NameInputStep(
    passengerData: PassengerFormData,
    currentStep: String,
    isLoadingPrefill: Boolean = false,
    onPassengerDataChange: (PassengerFormData) -> Unit,
    onFieldFocus: (String?) -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Show loading spinner while loading
        if (isLoadingPrefill) {
            // While prefill loads, the inputs are not composed at all, so no focus or change
            // callbacks can fire.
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

            // The field is drawn as focused only when it is non-empty and the step is "name".
            // Typing also reports "name" as the step, so the step follows the edited field even
            // without a focus event. Input is limited to 50 characters on one line.
            AppInputText(
                modifier = Modifier.onFocusChanged {
                    // Losing focus reports null, so the caller learns when no field is active.
                    onFieldFocus(if (it.isFocused) "name" else null)
                },
                value = passengerData.name,
                hint = stringResource(R.string.passengerFirstName),
                onCancel = { onPassengerDataChange(passengerData.copy(name = "")) },
                isFocused = passengerData.name.isNotEmpty() && currentStep == "name",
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

            // Shows a warning only; the name is still passed on unchanged. The negated class
            // matches any character other than ASCII letters, the listed Latin-1 and Polish
            // letters, space, dot, apostrophe and hyphen. The gaps at U+00D7 and U+00F7 leave
            // those two code points out. An empty name never matches, so it shows no warning.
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
            // Mirrors the first-name field, keyed by "surname".
            AppInputText(
                modifier = Modifier.onFocusChanged {
                    onFieldFocus(if (it.isFocused) "surname" else null)
                },
                value = passengerData.surname,
                hint = stringResource(R.string.passengerLastName),
                onCancel = {
                    onPassengerDataChange(passengerData.copy(surname = ""))
                },
                isFocused = passengerData.surname.isNotEmpty() && currentStep == "surname",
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

            // Uses the same allowed set as the first name; both patterns must be edited together
            // to keep the two fields consistent.
            if (passengerData.surname.contains("[^A-Za-z\\u00C0-\\u00D6\\u00D8-\\u00F6\\u00F8-\\u00FF\\u0104\\u0106\\u0118\\u0141\\u0143\\u00D3\\u015A\\u0179\\u017B\\u0105\\u0107\\u0119\\u0142\\u0144\\u00F3\\u015B\\u017A\\u017C .'-]".toRegex())) {
                WarningIconMessage(
                    modifier = Modifier.padding(start = 24.dp),
                    message = stringResource(R.string.passengerSurnameInvalid)
                )
            }
        }
    }
}
