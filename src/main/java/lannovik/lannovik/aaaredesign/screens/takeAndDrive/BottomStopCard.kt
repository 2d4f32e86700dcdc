package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Close icon tinted with the theme foreground; its description comes from resources so screen
 * readers announce it.
 */
private val iconClose = @Composable {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.closeButton),
        tint = LannovikTheme.colors.fgDefault
    )
}
