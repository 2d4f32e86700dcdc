/*
 * Keeps two composable lambdas as object fields, so each is built once and then shared. The first
 * draws a success check icon. The second is content for an AnimatedContent block that is keyed on
 * a Boolean loading flag. When the flag is false, it shows a messenger icon and a help label in a
 * centered, full-width row. When the flag is true, it shows only a progress indicator.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

object ComposableSingletonsContactFormPickerModalKt {

    /**
     * This is the same 40 dp success-tinted check icon as the lambda in the direct-handler
     * singleton object, and it also has no content description.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable { ->
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = LannovikTheme.colors.fgSuccess,
        )
    }

    // Messenger contact row while idle, a progress indicator while loading
    internal val `lambda-2`: @Composable AnimatedContentScope.(Boolean) -> Unit = @Composable { isLoading: Boolean ->
        if (!isLoading) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is fixed at 24 dp, and its null description leaves the label as the
                // only spoken text.
                Image(
                    painter = painterResource(id = R.drawable.messenger_icon_primary_blue),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                // The row measures the fixed-size icon first, so this fill-width label takes the
                // remaining width and centers its text within it.
                Text(
                    text = stringResource(id = R.string.settings_needHelpContactViaMessenger),
                    modifier = Modifier.fillMaxWidth(),
                    color = LannovikTheme.colors.fgDefault,
                    textAlign = TextAlign.Center,
                    style = bodyMedium,
                )
            }
        } else {
            // The indicator keeps the Material3 default size and color rather than theme colors.
            CircularProgressIndicator()
        }
    }
}
