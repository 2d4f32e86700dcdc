/*
 * Provides a composable lazy-list item that shows the consent modal title as heading3 text in the
 * theme's default foreground colour.
 */
package lannovik.lannovik.aaaredesign.analitics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading3

/**
 * The lambda is created once and shared through lambda_1. stringResource reads the title during
 * composition, so it follows the current locale.
 */
internal object ComposableSingletonsConsentModeManagerKt1 {
    // Title of the consent modal
    val content: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cmp_modal_title),
            color = LannovikTheme.colors.fgDefault,
            style = heading3
        )
    }
}
