/*
 * Draws a labelled on/off switch with an optional separator line below it. The whole row is one
 * toggleable, merged accessibility node with the Switch role, so a tap anywhere on the label or
 * the switch flips the same local state and reports the new value through onCheckedChange. The
 * inner Switch is hidden from accessibility, so only the merged row is announced as a control. The
 * caller still owns the value, because passing a different checked value resets the local state.
 */
package lannovik.lannovik.aaaredesign.components.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun DefaultAppSwitcher(
    modifier: Modifier = Modifier,
    switchTitle: String,
    checked: Boolean = false,
    showSeparator: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {

    // Seeded from checked and reset whenever the caller passes a new value of checked; in between,
    // the shown state changes through user toggles.
    val checkedStateValue = remember(checked) {
        mutableStateOf(checked)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row's toggleable writes the new value into local state before calling
        // onCheckedChange, so the callback always receives the post-toggle value. For example,
        // tapping while the switch is off sets the state to true and calls onCheckedChange(true).
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) { role = Role.Switch }
                .toggleable(value = checkedStateValue.value, onValueChange = {
                    checkedStateValue.value = it
                    onCheckedChange.invoke(checkedStateValue.value)
                }),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, fill = false) lets a long title shrink and wrap instead of pushing the
            // switch off the row, while a short title keeps its natural width; the end padding
            // keeps 16dp between the text and the switch.
            Text(
                text = switchTitle,
                modifier = Modifier
                    .weight(1f, false)
                    .padding(end = 16.dp),
                color = LannovikTheme.colors.fgSecondary70,
                textAlign = TextAlign.Justify,
                style = bodyMedium
            )

            // Repeats the row's update logic, so a tap handled by the switch itself produces the
            // same state change and callback as a tap on the label.
            Switch(
                checked = checkedStateValue.value,
                onCheckedChange = {
                    checkedStateValue.value = it
                    onCheckedChange.invoke(checkedStateValue.value)
                },
                modifier = Modifier.semantics { hideFromAccessibility() },

                colors = SwitchDefaults.colors(
                    checkedThumbColor = LannovikTheme.colors.white,
                    checkedTrackColor = LannovikTheme.colors.fgSuccess,
                    uncheckedThumbColor = LannovikTheme.colors.white,
                    uncheckedTrackColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.3f),
                    uncheckedBorderColor = Color.Transparent
                )
            )
        }

        // SeparatorLineView is drawn below the row only when showSeparator is true, which is the
        // default.
        if (showSeparator)
            SeparatorLineView(20.dp)
    }

}
