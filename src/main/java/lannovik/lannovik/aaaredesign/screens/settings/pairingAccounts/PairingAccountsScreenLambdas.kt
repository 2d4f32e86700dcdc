package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components.EmptyState

// List item shown when there are no paired accounts
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    EmptyState(Modifier.fillParentMaxSize())
}

// List item with a centred full-screen loading overlay
internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillParentMaxSize(),
        contentAlignment = Alignment.Companion.Center,
    ) {
        // The Box is sized to the list's viewport rather than the item's content, so the overlay
        // is centred on the visible area even though it is a single list item.
        BusFullScreenOverlay()
    }
}
