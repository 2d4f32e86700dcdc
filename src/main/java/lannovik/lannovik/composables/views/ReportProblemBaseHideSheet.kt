/*
 * Hides the given Material 3 bottom sheet, suspending until the hide animation completes.
 */
package lannovik.lannovik.composables.views

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
