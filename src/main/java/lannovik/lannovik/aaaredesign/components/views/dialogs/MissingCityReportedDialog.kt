/*
 * Shows a confirmation bottom sheet after the user reports that a city is not available. It has a
 * title, a description with the city name inserted, and an OK button. The layout matches the
 * login-limit dialog, but there is no icon and the button keeps its default colours. The button
 * press and the sheet's dismissal both route to onClose.
 */
package lannovik.lannovik.aaaredesign.components.views.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading3

/**
 * cityName is only used as the format argument for the description string. Whatever the caller
 * passes, including the default, is inserted into the resource's placeholder.
 */
@Composable
fun MissingCityReportedDialog(
    cityName: String = "",
    onClose: () -> Unit
) {
    // isVisible is always true, so the caller controls visibility by composing or dropping
    // this function.
    BaseBottomSheet(
        isVisible = true,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This title has no top padding because no icon sits above it.
                Text(
                    text = stringResource(R.string.login_foundCity_notAvailable_reportTitle),
                    style = heading3,
                    color = LannovikTheme.colors.fgDefault
                )
                // stringResource with a format argument fills the resource's placeholder with
                // cityName, the same way Android's formatted getString does.
                Text(
                    modifier = Modifier.padding(top = 8.dp, bottom = 24.dp),
                    text = stringResource(R.string.login_foundCity_notAvailable_reportDesc, cityName),
                    style = body,
                    color = LannovikTheme.colors.fgSecondary70,
                    textAlign = TextAlign.Center,
                )
            }
            SeparatorLineView(0.dp)
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
                text = stringResource(R.string.login_foundCity_notAvailable_reportOkButton)
            ) {
                // Both this button and onDismiss end in onClose, so the caller cannot tell which
                // one closed the sheet.
                onClose()
            }
        },
        showCloseButton = true,
        skipPartiallyExpanded = true,
        title = "",
        titleFontWeight = FontWeight.Normal,
        onDismiss = onClose,
    )
}
