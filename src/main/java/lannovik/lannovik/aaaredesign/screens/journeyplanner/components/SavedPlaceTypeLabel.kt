package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text

@Suppress("ktlint:standard:function-naming")
internal class SavedPlaceTypeLabel(
    private val placeType: SavedPlaceType,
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
                    -1932260663,
                    changed,
                    -1,
                    "lannovik.lannovik.aaaredesign.screens.journeyplanner.components.QuickLocationButtons.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchTripInput.kt:505)",
                )
            }
            // The label comes from the place type's string resource, so it follows the current
            // locale.
            Text(
                text = stringResource(placeType.labelResId),
                color = LannovikTheme.colors
                    .fgDefault,
                style = text,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
