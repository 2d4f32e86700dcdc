/*
 * Two reusable lazy-list item lambdas, each emitting an empty Spacer whose height comes from one
 * system bar inset.
 */
package lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// List items that keep the ticket history clear of the system bars.
internal object ComposableSingletonsTicketsHistoryScreenKt {
    /**
     * Sized by the status bar inset, so as a leading item it pushes the first ticket below the
     * status bar.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.statusBarsPadding())
    }

    /**
     * Sized by the navigation bar inset, so as a trailing item it lets the last ticket scroll
     * above the navigation bar.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.navigationBarsPadding())
    }
}
