/*
 * Function object that opens a context menu by setting the shared MutableState flag to true, which
 * recomposes anything in Compose that reads it.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.runtime.MutableState

internal class ShowContextMenuSetTrue(
    private val showContextMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showContextMenu.value = true
    }
}
