package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Lazy list item showing a chip whose click calls onAddSavedPlaceClick.
 */
@Suppress("ktlint:standard:function-naming")
internal class AddSavedPlaceItem(
    private val onAddSavedPlaceClick: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the change flags report nothing new and the composer allows skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1729304249,
                    changed,
                    -1,
                    "lannovik.lannovik.aaaredesign.screens.journeyplanner.components.QuickLocationButtons.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchTripInput.kt:523)",
                )
            }
            // The callback is passed as is, not remembered, and border = null draws the chip
            // without an outline.
            AssistChip(
                onClick = onAddSavedPlaceClick,
                label = `ComposableSingletons$SearchTripInputKt`.`lambda-10`,
                leadingIcon = `ComposableSingletons$SearchTripInputKt`.`lambda-11`,
                border = null,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
