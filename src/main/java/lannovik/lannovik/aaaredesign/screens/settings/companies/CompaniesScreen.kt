package lannovik.lannovik.aaaredesign.screens.settings.companies

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A lazy-list item as tall as the status bar inset.
 */
private val lambda1: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.statusBarsPadding()) }
/**
 * The same status bar inset, plus 24dp of bottom space.
 */
private val lambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier
            .statusBarsPadding()
            .padding(bottom = 24.dp)
    )
}
