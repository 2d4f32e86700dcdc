/*
 * Shows one primary button that stretches across the width with a 24dp inset on each side and
 * passes its clicks to the caller.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.components.PrimaryButton

@Composable
fun NotificationContentButton(
    buttonValue: String,
    onClicked: () -> Unit
) {
    // The box spans the full width and is only as tall as the button plus 2dp above and below,
    // with the button centred.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 24.dp
                ),
            text = buttonValue,
            onClick = { onClicked() }
        )
    }

}
