/*
 * Zero-argument callback that sets the shared showCitiesList flag to true on every call, rather
 * than toggling it.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.MutableState

private class ShowCitiesListAction(
    private val showCitiesList: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showCitiesList.value = true
    }
}
