/*
 * Draws a full-width rounded row with a title and a small radio button, and reports taps through a
 * callback. The row does not keep its own selection state: the caller passes isRadioButtonOn and
 * must change it inside onItemSelected for the radio to update. The radioButtonPosition value
 * chooses whether the radio is drawn before or after the title.
 */
package lannovik.lannovik.aaaredesign.components.views.listItems

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun ItemWithRadioButton(
    title: String,
    isRadioButtonOn: Boolean = false,
    radioButtonPosition: ItemWithRadioButtonPosition = ItemWithRadioButtonPosition.START,
    onItemSelected: () -> Unit
) {
    // The background and the border share this shape so their corners match. The clip below uses a
    // separate shape with the same 16.dp radius.
    val customShape = RoundedCornerShape(16.dp)

    // The clip comes before clickable, so the click ripple stays inside the rounded corners. The
    // padding comes last, so the tappable area includes the 10.dp inset around the content.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable {
                // The whole row is the tap target. The callback has no arguments, so the caller
                // must know which item it belongs to.
                onItemSelected()
            }
            .fillMaxWidth()
            .background(color = LannovikTheme.colors.bgControl, shape = customShape)
            .border(1.dp, LannovikTheme.colors.brDivider.copy(alpha = 0.1f), customShape)
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With onClick set to null the radio does not handle taps itself, so a tap on it reaches
        // the row's clickable.
        if (radioButtonPosition == ItemWithRadioButtonPosition.START) {
            RadioButton(
                selected = isRadioButtonOn,
                onClick = null,
                modifier = Modifier.scale(0.7f),
                colors = RadioButtonDefaults.colors(
                    selectedColor = LannovikTheme.colors.bgAccentTertiary,
                    unselectedColor = LannovikTheme.colors.fgTertiary,
                    disabledSelectedColor = LannovikTheme.colors.bgAccentTertiary.copy(alpha = 0.5f),
                    disabledUnselectedColor = LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f)
                )
            )
        }
        // weight(1f) gives the title all the width left over, which pushes an END radio to the
        // row's right edge.
        Text(
            title,
            modifier = Modifier
                .padding(start = 4.dp)
                .weight(1f),
            color = LannovikTheme.colors.fgSecondary70,
            style = bodyMedium
        )
        // This branch repeats the START one on the other side. The enum has only two values, so
        // exactly one radio is drawn.
        if (radioButtonPosition == ItemWithRadioButtonPosition.END) {
            RadioButton(
                selected = isRadioButtonOn,
                onClick = null,
                modifier = Modifier.scale(0.7f),
                colors = RadioButtonDefaults.colors(
                    selectedColor = LannovikTheme.colors.bgAccentTertiary,
                    unselectedColor = LannovikTheme.colors.fgTertiary,
                    disabledSelectedColor = LannovikTheme.colors.bgAccentTertiary.copy(alpha = 0.5f),
                    disabledUnselectedColor = LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f)
                )
            )
        }
    }
}
