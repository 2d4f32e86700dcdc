/*
 * Draws the current banner composables in a StackedView, reading the State on each composition so
 * a new banner list recomposes it.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import lannovik.lannovik.aaaredesign.components.containers.StackedView

internal class HomeScreenBannersItem(
	private val bannersListDelegate: State<List<@Composable () -> Unit>>,
) {
	@Composable
	operator fun invoke() {
		StackedView(bannersListDelegate.value)
	}

}
