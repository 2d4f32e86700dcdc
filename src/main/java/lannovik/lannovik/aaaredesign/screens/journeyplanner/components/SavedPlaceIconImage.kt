package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Suppress("ktlint:standard:function-naming")
internal class SavedPlaceIconImage(
    private val presetIcon: SavedPlaceIcon,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Redraws unless the change flags report nothing new and the composer allows skipping.
        if ((changed and 3) != 2 || !composer.skipping) {
            // Tracing starts only while a trace is active and is closed at the end of this same
            // branch.
            if (isTraceInProgress()) {
                traceEventStart(
                    531300300,
                    changed,
                    -1,
                    "lannovik.lannovik.aaaredesign.screens.journeyplanner.components.QuickLocationButtons.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchTripInput.kt:512)",
                )
            }
            // The null content description leaves this icon to accessibility services as
            // decoration. It is drawn at 18dp in the default foreground color at 35% alpha.
            Icon(
                imageVector = presetIcon.icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = LannovikTheme.colors
                    .fgDefault
                    .copy(alpha = 0.35f),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
