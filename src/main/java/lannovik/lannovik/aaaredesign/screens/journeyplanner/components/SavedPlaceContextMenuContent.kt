package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Menu body for one saved place, with an edit item and a delete item split by a divider. Both
 * actions get the place and showContextMenu.
 */
@Suppress("ktlint:standard:function-naming")
internal class SavedPlaceContextMenuContent(
    private val onEditSavedPlace: (SavedPlaceEntity) -> Unit,
    private val place: SavedPlaceEntity,
    private val onDeleteSavedPlace: (SavedPlaceEntity) -> Unit,
    private val showContextMenu: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the change flags report nothing new and the composer allows skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -21697007,
                    changed,
                    -1,
                    "lannovik.lannovik.aaaredesign.screens.journeyplanner.components.QuickLocationButtons.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchTripInput.kt:448)",
                )
            }
            // The click actions are remembered and only recreated when the callback or the place changes.
            composer.startReplaceGroup(-136045903)
            // Using `or` instead of `||` makes both changed() calls run on every pass, so the
            // composer records its slots in the same order each time.
            val editInvalid = composer.changed(onEditSavedPlace) or composer.changed(place)
            var onEditClick = composer.rememberedValue()
            // Composer.Empty means nothing has been stored yet, as on the first composition.
            if (editInvalid || onEditClick == Composer.Empty) {
                onEditClick = EditSavedPlaceMenuItemAction(onEditSavedPlace, place, showContextMenu)
                composer.updateRememberedValue(onEditClick)
            }
            composer.endReplaceGroup()
            // The cast relies on this slot only ever holding the edit action built above.
            DropdownMenuItem(
                text = `ComposableSingletons$SearchTripInputKt`.`lambda-6`,
                onClick = onEditClick as () -> Unit,
                leadingIcon = `ComposableSingletons$SearchTripInputKt`.`lambda-7`,
            )
            // Divider in the theme divider color at 30% alpha.
            HorizontalDivider(
                color = LannovikTheme.colors
                    .brDivider
                    .copy(alpha = 0.3f),
            )
            // Each remembered action has its own replace group with its own key, and every start
            // call must be paired with its end call.
            composer.startReplaceGroup(-136006605)
            val deleteInvalid = composer.changed(onDeleteSavedPlace) or composer.changed(place)
            var onDeleteClick = composer.rememberedValue()
            if (deleteInvalid || onDeleteClick == Composer.Empty) {
                onDeleteClick = DeleteSavedPlaceMenuItemAction(onDeleteSavedPlace, place, showContextMenu)
                composer.updateRememberedValue(onDeleteClick)
            }
            composer.endReplaceGroup()
            DropdownMenuItem(
                text = `ComposableSingletons$SearchTripInputKt`.`lambda-8`,
                onClick = onDeleteClick as () -> Unit,
                leadingIcon = `ComposableSingletons$SearchTripInputKt`.`lambda-9`,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
