/*
 * Draws a full-width spacer with 24dp of top and bottom padding, and writes its measured height in
 * dp into a shared state each time it is positioned.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class HomeScreenSpacerItem(
	private val localDestiny: Density,
	private val buttonHeightDelegate: MutableState<Dp>,
) {
	@Composable
	operator fun invoke() {
		// Stores the measured spacer height in dp
		val onPositioned: (LayoutCoordinates) -> Unit = remember(localDestiny) {
			{ coordinates ->
				buttonHeightDelegate.value = with(localDestiny) { coordinates.size.height.toDp() }
			}
		}
		// onGloballyPositioned comes after padding, so the size it reports is the area inside the
		// 24dp insets.
		Spacer(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 24.dp, bottom = 24.dp)
				.onGloballyPositioned(onPositioned)
		)
	}

}
