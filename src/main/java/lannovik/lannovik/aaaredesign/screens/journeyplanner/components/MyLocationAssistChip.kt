package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Used as chip() inside a LazyRow or LazyColumn item block. The LazyItemScope receiver limits
 * where it can be called; the body does not use it.
 */
internal class MyLocationAssistChip(
    private val onMyLocationClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // border = null removes the chip outline. The icon has no content description because the
        // label text already names the action.
        AssistChip(
            onClick = onMyLocationClick,
            label = { Text(LannovikTheme.texts.tripPlanner.myLocation) },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.LocationOn,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            },
            border = null
        )
    }
}
