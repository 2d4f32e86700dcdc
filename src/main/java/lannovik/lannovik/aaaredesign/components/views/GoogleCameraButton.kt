/*
 * Shows a line of explanatory text above a primary button with a QR-scanner icon, centred in a
 * full-width column with 12dp between the two. The component keeps no state: the button click is
 * handed straight to onButtonClicked, and both texts come from string resources.
 */
package lannovik.lannovik.aaaredesign.components.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

@Composable
fun GoogleCameraButton(
    paddingTop: Dp = 0.dp,
    paddingBottom: Dp = 0.dp,
    paddingVertical: Dp = 0.dp,
    paddingHorizontal: Dp = 0.dp,
    onButtonClicked: () -> Unit
) {

    // The two padding calls add together rather than override each other. paddingVertical applies
    // to the top and bottom first, then paddingTop and paddingBottom are added to it, so
    // paddingVertical = 8.dp with paddingTop = 4.dp gives 12dp above and 8dp below. All of them
    // default to 0.dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = paddingHorizontal, vertical = paddingVertical)
            .padding(top = paddingTop, bottom = paddingBottom),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        Text(
            text = stringResource(id = R.string.activate_use_google_scanner_alternate),
            color = LannovikTheme.colors.fgSecondary70,
            style = body
        )

        PrimaryButton(
            text = stringResource(id = R.string.activate_use_google_scanner_run),
            icon = Icons.Default.QrCodeScanner,
            onClick = onButtonClicked
        )

    }


}
