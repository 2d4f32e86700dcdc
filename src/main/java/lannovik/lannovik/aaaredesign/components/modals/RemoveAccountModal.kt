/*
 * Shows a bottom sheet that asks the user to type a confirmation value before account removal can
 * be confirmed. A remembered flag holds whether the typed text matches `validationValue`. The
 * input callbacks set or clear this flag, and it is the only thing that enables the red confirm
 * button. Confirm and dismiss only forward to the caller's callbacks, so the caller performs the
 * actual removal.
 */
package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputWithTitle
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

/**
 * `validationValue` is the text the user must retype exactly, `onRemovedConfirmed` runs on a click
 * of the enabled button, and `onDismissed` runs when the sheet is dismissed.
 */
@Composable
fun RemoveAccountModal(
    validationValue: String,
    onRemovedConfirmed: () -> Unit,
    onDismissed: () -> Unit
) {
    val spaceRegex = Regex(".+\\s.+")
    // The flag starts false when the modal enters composition and survives recompositions, so the
    // button begins disabled.
    var isRemovingAccountPossible by remember { mutableStateOf(false) }

    // The title and button reuse the same delete-account string, and both are tinted red to mark
    // the action as destructive.
    BaseBottomSheet(
        title = stringResource(id = R.string.settings_deleteAccount),
        titleTextColor = LannovikTheme.colors.red600,
        content = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.settings_deleteAccountDesc),
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                    color = LannovikTheme.colors.red500,
                    style = body
                )
                AppInputWithTitle(
                    title = stringResource(R.string.settings_deleteAccountFullNameTitle),
                    modifier = Modifier.onFocusChanged {
                        // Losing focus clears the flag even if the text still matches, and it
                        // stays false until the next `onNewInput` call.
                        if (!it.hasFocus) isRemovingAccountPossible = false
                    },
                    hint = stringResource(id = R.string.settings_deleteAccountFullNamePlaceholder),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    onNewInput = {
                        // Without a value to match, only an input longer than 999 chars enables removal
                        when {
                            // The comparison is exact and case-sensitive: with `validationValue`
                            // "Ab Cd", typing "Ab Cd" enables removal, while "ab cd" or "Ab Cd "
                            // keeps it disabled.
                            validationValue.isBlank() -> it.length > 999
                            else -> it == validationValue
                        }.also {
                            // Each input re-evaluates from scratch, so the latest text alone
                            // decides the flag.
                            isRemovingAccountPossible = it
                        }
                    },
                    onCleanInput = {
                        // A cleared field matches nothing.
                        isRemovingAccountPossible = false
                    }
                )
                SeparatorLineView()
                // The click does not recheck the input, so it relies on `enabled` being false
                // whenever the flag is.
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                    text = stringResource(id = R.string.settings_deleteAccount),
                    onClick = {
                        onRemovedConfirmed()
                    },
                    enabled = isRemovingAccountPossible,
                    containerColor = LannovikTheme.colors.red500,
                    disabledContainerColor = LannovikTheme.colors.red500.copy(alpha = 0.4f)
                )

            }
        },
        onDismiss = {
            onDismissed()
        },
    )
}
