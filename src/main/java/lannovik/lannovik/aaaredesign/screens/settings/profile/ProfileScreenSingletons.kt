/*
 * Reusable item bodies for the profile screen's lazy list, typed to match what LazyListScope.item
 * expects as its content, so they can be passed in directly as a top and bottom gap.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A top-level value, so every use shares one lambda instance; it adds a fixed 10 dp gap.
 */
internal val ProfileScreenHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(10.dp))
}

// Spacer sized to the navigation bar inset
internal val ProfileScreenFooterItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.navigationBarsPadding())
}
