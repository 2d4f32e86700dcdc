/*
 * Renders an opt-in receipt section: a labelled switch, an email row that animates in while the
 * switch is on, and a bottom sheet for entering the email. Three remembered values drive it.
 * isChecked controls both the email row and whether the sheet may show. showEmailField is set by
 * tapping the row and cleared by every way the sheet can close. emailForReceipt decides whether
 * the row shows placeholder text or the entered address.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.receipt

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.AddEditPassengerData
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerFormConfig
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun GetReceiptView() {
    // Both the row's toggleable and the Switch's own callback flip the current value instead of
    // using the value passed to them, so each tap inverts whatever is stored.
    var isChecked by remember { mutableStateOf(false) }
    // An empty string means no address yet, which makes the row show the localized placeholder in
    // a dimmed color.
    var emailForReceipt by remember { mutableStateOf("") }
    // Set only by tapping the email row; the sheet below is composed only while both this flag and
    // isChecked are true.
    var showEmailField by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // mergeDescendants with Role.Switch makes accessibility services read the label and switch
        // as one toggle. The Switch itself is hidden from accessibility so that toggle is not
        // announced twice.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 24.dp)
                .semantics(mergeDescendants = true) { role = Role.Switch }
                .toggleable(
                    value = isChecked,
                    onValueChange = { isChecked = !isChecked }
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            /////Text
            Text(
                text = stringResource(R.string.getReceiptTitle),
                modifier = Modifier.weight(1f),
                style = bodyMedium,
                color = LannovikTheme.colors.fgSecondary70
            )
            ////Switch
            Switch(
                checked = isChecked,
                onCheckedChange = {
                    @Suppress("UnusedAssignment")
                    isChecked = !isChecked
                },
                modifier = Modifier.semantics { this.hideFromAccessibility() },
                thumbContent = null,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = LannovikTheme.colors.white,
                    checkedTrackColor = LannovikTheme.colors.fgSuccess,

                    uncheckedThumbColor = LannovikTheme.colors.white,
                    uncheckedTrackColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.3f),
                    uncheckedBorderColor = Color.Transparent,
                )
            )
        }

        // The email row animates in and out whenever isChecked changes.
        AnimatedVisibility(visible = isChecked) {
            // Modifier order matters here. The clip comes before clickable so the ripple stays
            // inside the rounded corners. Padding comes last so it sits inside the background and
            // border, and the clickable area covers the whole padded row.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .clickable {
                        // Opening the sheet needs no further check here, because this row is
                        // visible only while isChecked is true.
                        showEmailField = true
                    }
                    .fillMaxWidth()
                    .background(LannovikTheme.colors.bgControl, shape = RoundedCornerShape(16.dp))
                    .border(
                        width = 1.dp,
                        color = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ////Icon
                Icon(
                    imageVector = Icons.Default.Email,
                    contentDescription = null,
                    tint = LannovikTheme.colors.fgSecondary70,
                )

                val placeholderTextText = emailForReceipt.ifEmpty {
                    stringResource(R.string.enterEmailTitle)
                }

                // Placeholder text uses the tertiary color at half alpha, and an entered address
                // uses the default foreground. This choice uses the same emptiness test as the
                // text above.
                val placeholderTextColor =
                    if (emailForReceipt.isEmpty()) LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f)
                    else LannovikTheme.colors.fgDefault
                ////Placeholder
                Text(
                    text = placeholderTextText,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f),
                    style = bodyMedium,
                    color = placeholderTextColor
                )
                /////Icon
                Icon(
                    painter = painterResource(R.drawable.ic_dropdown_arrow_down),
                    contentDescription = null,
                    tint = LannovikTheme.colors.fgSecondary70,
                )
            }
        }

        // Drawn after the animated row, so the separator stays visible whether the switch is on or
        // off.
        SeparatorLineView(20.dp)
    }

    /////Receipt BottomSheet
    if (isChecked && showEmailField) {
        // Composed outside the Column, so the sheet does not take part in the section's layout.
        // The passenger form is limited to the EMAIL step by customStepFlow. Dismissing the sheet,
        // finishing the form or closing its page all clear showEmailField, and page changes are
        // ignored.
        BaseBottomSheet(
            title = stringResource(R.string.getReceiptEnterEmailTitle),
            onDismiss = { showEmailField = false },
            content = {
                AddEditPassengerData(
                    config = PassengerFormConfig(
                        showSubTextIfNeeded = true,
                        customStepFlow = listOf(PassengerDataStep.EMAIL)
                    ),
                    onPageChanged = { },
                    onProcessEnd = { showEmailField = false },
                    onPageClosed = { showEmailField = false },
                )
                SeparatorLineView()
            }
        )
    }
}
