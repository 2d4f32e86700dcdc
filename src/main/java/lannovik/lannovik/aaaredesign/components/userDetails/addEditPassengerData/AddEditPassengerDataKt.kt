@file:JvmName("AddEditPassengerDataKt")

package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import android.text.TextUtils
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.extensions.isZipCodeValid
import lannovik.lannovik.aaaredesign.utils.visualTransformations.ZipCodeVisualTransformation

/**
 * Adres pasażera: miasto, kod pocztowy i ulica, z ostrzeżeniami walidacji.
 * Podczas ładowania pokazuje tylko wskaźnik postępu.
 */
@Composable
private fun AddressInputStep(
    data: PassengerFormData,
    activeField: String,
    isLoading: Boolean = false,
    onUpdate: (PassengerFormData) -> Unit,
    onFocusChange: (String) -> Unit
) {
    // While loading, no input is composed, so no focus or update callbacks can fire.
    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        // The 12 dp spacing also applies around the optional warnings and separators, so a warning
        // appearing shifts the fields below it.
        Column(
            modifier = Modifier.padding(
                top = 16.dp,
                bottom = 20.dp
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // City
            Text(
                text = stringResource(R.string.cityTitle),
                modifier = Modifier.padding(start = 24.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )
            // Aktualizacja pola city.
            AppInputText(
                modifier = Modifier.onFocusChanged { if (it.isFocused) onFocusChange("city") },
                value = data.city,
                label = stringResource(R.string.cityTitle),
                onClick = { onUpdate(data) },
                isError = data.city.isNotEmpty() && activeField == "city",
                onValueChange = { newValue ->
                    onUpdate(data.copy(city = newValue))
                    if (activeField != "city") onFocusChange("city")
                },
                maxLines = 1,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text
                )
            )
            // Miasto musi mieć co najmniej dwa znaki i nie może składać się z samych cyfr.
            if ((data.city.length < 2 && activeField != "city" && data.city.isNotEmpty()) ||
                (data.city.length >= 2 && TextUtils.isDigitsOnly(data.city))
            ) {
                // A too-short city (such as "A") is flagged only after focus leaves the field. A
                // digits-only name of two or more characters (such as "12") is flagged at once,
                // even while typing.
                WarningIconMessage(
                    modifier = Modifier.padding(start = 24.dp),
                    text = stringResource(R.string.cityNameIncorrect)
                )
            }

            // Separators sit after each field's optional warning, so a warning stays grouped with
            // the field above it.
            SeparatorLineView()
            // ZIP
            Text(
                text = stringResource(R.string.zipCodeTitle),
                modifier = Modifier.padding(start = 24.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )
            // Aktualizacja pola zipCode.
            AppInputText(
                modifier = Modifier.onFocusChanged { if (it.isFocused) onFocusChange("zipCode") },
                value = data.zipCode,
                label = stringResource(R.string.zipCodeTitle),
                onClick = { onUpdate(data) },
                isError = data.zipCode.isNotEmpty() && activeField == "zipCode",
                onValueChange = { newValue ->
                    onUpdate(data.copy(zipCode = newValue))
                    if (activeField != "zipCode") onFocusChange("zipCode")
                },
                maxLines = 1,
                visualTransformation = ZipCodeVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLength = 5
            )
            // Format is checked only once exactly five digits are entered; with fewer or more
            // digits this is true. Only digits are counted, so characters the visual
            // transformation adds do not affect the count.
            val zipValid = data.zipCode.count { it.isDigit() } != 5 || data.zipCode.isZipCodeValid()
            // Suppresses the incomplete-code warning while the field is empty, being edited, or
            // already has five or more digits.
            val focusedOrEmpty =
                data.zipCode.isEmpty() || activeField == "zipCode" || data.zipCode.count { it.isDigit() } >= 5

            // The warning appears in two cases. With "12" and focus elsewhere, zipValid is true
            // but focusedOrEmpty is false, so it shows. With five digits that fail isZipCodeValid,
            // it shows even while the field is focused.
            if (!zipValid || !focusedOrEmpty) {
                WarningIconMessage(
                    modifier = Modifier.padding(start = 24.dp),
                    text = stringResource(R.string.zipCodeIncorrect),
                    textAlign = TextAlign.Start
                )
            }
            // The street field has no validation message of its own; only its isError highlight
            // depends on the field being non-empty and active.
            SeparatorLineView()
            // Street name
            Text(
                text = stringResource(R.string.streetNameTitle),
                modifier = Modifier.padding(start = 24.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )
            // Aktualizacja pola street name.
            AppInputText(
                modifier = Modifier.onFocusChanged { if (it.isFocused) onFocusChange("streetName") },
                value = data.streetName,
                label = stringResource(R.string.streetNameTitle) + " 123/45",
                onClick = { onUpdate(data) },
                isError = data.streetName.isNotEmpty() && activeField == "streetName",
                onValueChange = { newValue ->
                    onUpdate(data.copy(streetName = newValue))
                    if (activeField != "streetName") onFocusChange("streetName")
                },
                maxLines = 1,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text
                )
            )
        }
    }
}
