/*
 * Shows a bottom sheet where the user types a pairing code and confirms it; while isLoading is
 * true, a spinner replaces the prompt and input. The typed text lives in local remembered state.
 * The trailing icon clears it, and the confirm button passes it to onConfirmCode. Dismissing the
 * sheet calls onDismiss.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun PairingReceiverSheet(isLoading: Boolean, onConfirmCode: (String) -> Unit, onDismiss: () -> Unit) {
    val confirm = stringResource(R.string.confirm)

    // This is remembered at the function level, not inside the loading branch, so text typed
    // before a loading phase is still there when the input returns.
    var typedCode by remember { mutableStateOf("") }

    // Visibility is passed as a constant true, so showing and hiding depend on whether the caller
    // composes this function at all.
    BaseBottomSheet(
        isVisible = true,
        skipPartiallyExpanded = true,
        showCloseButton = true,
        title = stringResource(R.string.settings_pairingAccountsPairAccounts),
        titleFontWeight = FontWeight.SemiBold,
        content = {

            Column {
                Column(
                    modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The early return leaves the Column lambda, so the prompt and input are
                    // skipped while loading. The confirm button below is still drawn, but the
                    // isLoading check in its enabled flag keeps it disabled.
                    if (isLoading) {
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                        return@Column
                    }

                    Text(
                        text = stringResource(R.string.settings_pairingAccountsGotPairingCode),
                        style = bodyMedium,
                        color = LannovikTheme.colors.fgSecondary70,
                        modifier = Modifier.padding(start = 24.dp)
                    )

                    // The Phone keyboard type only changes which keyboard is offered; whatever is
                    // typed is stored as is, capped at 6 characters.
                    AppInputText(
                        value = typedCode,
                        placeholder = stringResource(R.string.settings_pairingAccounts_pairingCode),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        showTrailingIcon = typedCode.isNotEmpty(),
                        trailingIconAction = { typedCode = "" },
                        onValueChange = { typedCode = it },
                        maxLines = 1,
                        maxLength = 6,
                    )
                }
                // The button is enabled only when the trimmed code has exactly 6 characters and
                // nothing is loading. For example, "12345 " trims to 5 characters, so the button
                // stays disabled. The click lambda is remembered per onConfirmCode, yet it reads
                // the state delegate when invoked, so it sends the current, untrimmed text.
                PrimaryButton(
                    text = confirm,
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .navigationBarsPadding()
                        .padding(bottom = 12.dp),
                    enabled = typedCode.trim().length == 6 && !isLoading,
                    onClick = remember(onConfirmCode) { { onConfirmCode(typedCode) } },
                )
            }


        },
        onDismiss = remember(onDismiss) { { onDismiss.invoke() } },
    )
}
