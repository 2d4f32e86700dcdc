/*
 * Stores a fixed bottom-bar padding and, when invoked as an extension on a lazy list item, draws
 * an empty Spacer exactly that tall.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Spacer na dole listy o wysokości paddingu dolnego paska.
 */
internal class WalletBottomSpacer(private val bottomBarPadding: Dp) {
    @Composable
    fun LazyItemScope.invoke() {
        // Only the height is set, so the Spacer keeps zero width.
        Spacer(modifier = Modifier.height(bottomBarPadding))
    }
}
