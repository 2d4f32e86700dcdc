/*
 * Shows a caption above an AppInputText and keeps the field's text in local state, capitalizing
 * its first character before passing it to onNewInput. The trailing clear icon appears only while
 * the text is non-empty. Tapping it empties the local text and then calls onCleanInput, and
 * onNewInput is not called for that clear.
 */
package lannovik.lannovik.aaaredesign.components.views.inputs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.util.Locale
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/**
 * The modifier applies only to the input field, not to the caption or the Column. keyboardOptions
 * and maxLines are passed through to AppInputText unchanged.
 */
@Composable
fun AppInputWithTitle(
    input: String? = null,
    title: String,
    modifier: Modifier = Modifier,
    hint: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    onNewInput: (String) -> Unit,
    maxLines: Int = 1,
    onCleanInput: () -> Unit
) {
    // Seeded from input only on first composition, so later changes to input are not picked up;
    // null starts as empty.
    var inputValue by remember { mutableStateOf(input ?: "") }
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The caption always fills the width with a 24dp inset on each side, whatever modifier the
        // caller passes.
        Text(
            text = title,
            color = LannovikTheme.colors.fgSecondary70,
            style = bodyMedium,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp)
        )
        // The first character is uppercased with Locale.ROOT, so the device locale has no effect
        // on the result. A character that is already uppercase, or is not a letter, is left as it
        // is, so "1abc" is reported unchanged.
        AppInputText(
            modifier = modifier,
            value = inputValue,
            placeholder = hint,
            showTrailingIcon = inputValue.isNotEmpty(),
            trailingIconAction = {
                inputValue = ""
                onCleanInput.invoke()
            },
            onValueChange = { newValue ->
                // Capitalize the first character of the typed text
                inputValue = if (newValue.isNotEmpty()) {
                    "${if (newValue[0].isLowerCase()) newValue[0].uppercase(Locale.ROOT) else newValue[0].toString()}${newValue.substring(1)}"
                } else {
                    // Empty input is kept as is; onNewInput gets the capitalized text, so "abc"
                    // arrives as "Abc".
                    newValue
                }
                onNewInput.invoke(inputValue)
            },
            keyboardOptions = keyboardOptions,
            maxLines = maxLines
        )
    }
}
