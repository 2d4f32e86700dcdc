/*
 * Small shared pieces for the pairing accounts screen: an empty-state block made of a title and
 * bullet lines, a helper that reads such lines from an array resource, and a spinner centred in
 * whatever space it is given. The helper's List<String> fits the block's items parameter as it is.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts

import androidx.annotation.ArrayRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading4

/**
 * The list's empty state: a title over one bullet line per item.
 */
@Composable
internal fun EmptyStateDataContainer(title: String, items: List<String>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = title, color = LannovikTheme.colors.fgDefault, style = heading4)
        // Each item becomes its own Text with a bullet in front; an empty list leaves only the
        // title.
        items.forEach { Text(text = "• $it", color = LannovikTheme.colors.fgSecondary70, style = body) }
    }
}

/**
 * The strings of an array resource, in their order.
 */
@Composable
internal fun stringResourceArrayList(@ArrayRes id: Int): List<String> =
    LocalContext.current.resources.getStringArray(id).toList()

/**
 * A spinner centred in the given space.
 */
@Composable
internal fun CircularLoadingIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier sets the size of the space, and the Box only centres the spinner
    // inside it.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
