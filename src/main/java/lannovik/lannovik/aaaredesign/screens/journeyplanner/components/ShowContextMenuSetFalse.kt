/*
 * Function object that hides a context menu by writing false into the shared MutableState flag it
 * was given.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.runtime.MutableState

internal class ShowContextMenuSetFalse(
    private val showContextMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showContextMenu.value = false
    }
}
