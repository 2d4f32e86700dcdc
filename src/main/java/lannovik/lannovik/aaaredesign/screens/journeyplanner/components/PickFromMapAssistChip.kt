package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Same shape as MyLocationAssistChip: call it as chip() within a lazy item scope. Only the
 * callback, label text and icon differ.
 */
internal class PickFromMapAssistChip(
    private val onPickFromMapClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // No outline, and the icon is decorative because the label carries the meaning.
        AssistChip(
            onClick = onPickFromMapClick,
            label = { Text(LannovikTheme.texts.tripPlanner.pickFromMap) },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.Place,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            },
            border = null
        )
    }
}
