/*
 * Shows a bottom sheet that tells the user the login attempt limit has been reached. The sheet has
 * an icon, a fixed title, the caller's error text and a close button. The sheet's own title is
 * left blank, so the heading comes from the content column instead. The button and the sheet's
 * dismissal both call the same onClose, so the caller handles every way out with one callback.
 */
package lannovik.lannovik.aaaredesign.components.views.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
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
 * errorMessage is shown exactly as given. onClose can be triggered from two paths, the button or
 * onDismiss, so the caller should tolerate either one.
 */
@Composable
fun ExceededLoginTrialsDialog(errorMessage: String, onClose: () -> Unit) {
    // isVisible is always true here, so whether the sheet appears depends on whether the
    // caller composes this function.
    BaseBottomSheet(
        isVisible = true,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 34dp icon is centred by the Column's horizontal alignment and tinted with
                // the theme accent colour.
                Icon(
                    painter = painterResource(R.drawable.ic_close_circle),
                    contentDescription = "",
                    modifier = Modifier.size(34.dp),
                    tint = LannovikTheme.colors.fgAccent
                )
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = stringResource(R.string.login_errorExceededLimitTitle),
                    style = heading3,
                    color = LannovikTheme.colors.fgDefault
                )
                // The 24dp bottom padding separates the message from the separator line, and the
                // centre alignment keeps wrapped lines balanced under the title.
                Text(
                    modifier = Modifier.padding(top = 8.dp, bottom = 24.dp),
                    text = errorMessage,
                    style = body,
                    color = LannovikTheme.colors.fgSecondary70,
                    textAlign = TextAlign.Center,
                )
            }
            SeparatorLineView(0.dp)
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
                text = stringResource(R.string.closeButton),
                containerColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                contentColor = LannovikTheme.colors.fgDefault,
            ) {
                // This is the same callback passed as onDismiss, so pressing the button behaves
                // like dismissing the sheet.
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
