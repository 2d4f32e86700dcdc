/*
 * Shows a one-line numeric code entry as a row of fixed-size cells, one per expected digit, and
 * reports the code through onCodeTyped once it is complete. A single text state, otpValue, holds
 * the digits and is filled from initText or from typing. The decoration draws each cell from that
 * state rather than showing the field's own text. The Done key reports the current value even when
 * it is not yet full.
 */
package lannovik.lannovik.aaaredesign.components.views.inputs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun OTPInput(
    modifier: Modifier = Modifier,
    inputCount : Int,
    initText: String = "",
    onCodeTyped: (String) -> Unit,
) {
    // Seeded from initText only on the first composition; the effect below trims it and re-seeds
    // it when initText changes.
    var otpValue by remember { mutableStateOf(initText) }

    // Reruns whenever initText changes, so with inputCount 4 an initText of "123456" becomes
    // "1234" and is reported at once.
    LaunchedEffect(initText) {
        otpValue = initText.take(inputCount)
        if (otpValue.length == inputCount) {
            onCodeTyped(otpValue)
        }
    }

    BasicTextField(
        value = otpValue,
        onValueChange = {
            if (it.length <= inputCount) {
                // Input longer than inputCount is dropped whole, so pasting five digits into four
                // cells keeps the previous value.
                otpValue = it
                // An edit that ends equal to initText is not reported; with initText "1234",
                // deleting and retyping the last digit does not fire the callback.
                if (otpValue.length == inputCount && it != initText) {
                    onCodeTyped(otpValue)
                }
            }
        },
        modifier = modifier,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                onCodeTyped(otpValue)
            }
        ),
        singleLine = true,
        decorationBox = {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(inputCount) { index ->
                    val char = when {
                        // Unfilled cells get an empty string, which also selects the dimmer
                        // background below.
                        index >= otpValue.length -> ""
                        else -> otpValue[index].toString()
                    }
                    Box(
                        modifier = Modifier
                            .width(32.dp)
                            .height(44.dp)
                            .background(
                                color = if (char.isEmpty()) LannovikTheme.colors.bgColor.copy(alpha = 0.6f) else LannovikTheme.colors.bgControlActive,
                                shape = RoundedCornerShape(14.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            color = LannovikTheme.colors.fgDefault,
                            text = char,
                            style = bodyMedium,
                            textAlign = TextAlign.Center
                        )
                    }
                    // Gaps go only between cells, so four cells take 4×32 + 3×16 = 176 dp.
                    if (index < inputCount - 1) {
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }
            }
        }
    )
}
