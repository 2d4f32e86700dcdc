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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.extensions.isEmailValid

/**
 * Stateless step: every edit emits a copy of data through onChange, so the caller must pass the
 * updated data back or the field will not change.
 */
@Composable
internal fun CompanyNameInputStep(
    data: PassengerFormData,
    isLoading: Boolean = false,
    onChange: (PassengerFormData) -> Unit,) {
    Column(
        modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // While loading, the spinner replaces both the title and the input, inside the same padded
        // column.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            Text(
                text = stringResource(id = R.string.companyNameTitle),
                style = bodyMedium,
                color = LannovikTheme.colors.fgSecondary70,
                modifier = Modifier.padding(start = 24.dp)
            )
            // The clear button appears only when the name is non-empty, and pressing it emits the
            // name as an empty string.
            AppInputText(
                value = data.companyName,
                placeholderText = stringResource(id = R.string.companyNameTitle),
                showClearButton = data.companyName.isNotEmpty(),
                onClick = { onChange(data.copy(companyName = "")) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text
                ),
                onValueChange = { newValue -> onChange(data.copy(companyName = newValue)) },
                maxLines = 1,
                maxLimit = 100,
            )
        }
    }
}

@Composable
internal fun EmailInputStep(
    isLoading: Boolean = false,
    data: PassengerFormData,
    config: PassengerFormConfig,
    onChange: (PassengerFormData) -> Unit,
) {
    // Unlike the company step, the spinner here sits outside the padded column, so loading drops
    // the top and bottom padding.
    if (isLoading) {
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
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.email),
                style = bodyMedium,
                color = LannovikTheme.colors.fgSecondary70,
                modifier = Modifier.padding(start = 24.dp)
            )
            // The hint shows only when the config asks for it, and its wording depends on whether
            // this is invoice data.
            if (config.showSubTextIfNeeded) {
                Text(
                    text = if (config.isInvoiceData) {
                        stringResource(id = R.string.passengerEmailDescription)
                    } else {
                        stringResource(id = R.string.passengerEmailDescriptionReceipt)
                    },
                    style = text,
                    color = LannovikTheme.colors.fgSecondary70,
                    modifier = Modifier.padding(start = 24.dp)
                )
            }
            AppInputText(
                value = data.email,
                placeholderText = stringResource(id = R.string.email),
                showClearButton = data.email.isNotEmpty(),
                onClick = { onChange(data.copy(email = "")) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email
                ),
                onValueChange = { newValue -> onChange(data.copy(email = newValue)) },
                maxLines = 1,
            )
            // Warn only once an invalid address is longer than 11 characters
            if (!data.email.isEmailValid()) {
                // An empty field, or a partly typed one such as "jan@exam" (8 characters), shows
                // no warning.
                if (data.email.length > 11) {
                    WarningIconMessage(
                        modifier = Modifier.padding(start = 24.dp),
                        message = stringResource(R.string.passengerEmailIncorrect),
                    )
                }
            }
        }
    }
}
