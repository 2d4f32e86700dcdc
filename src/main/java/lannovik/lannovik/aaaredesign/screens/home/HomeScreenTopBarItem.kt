/*
 * Builds the home list's header item: a city picker, a greeting and, when the user has no tickets,
 * an empty-state line. Everything is read from the shared HomeState. Scrolling the list fades the
 * column, and the shared top-bar height pushes it down.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.CityPickerText
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

internal class HomeScreenTopBarItem(
	private val listState: LazyListState,
	private val topBarHeightDelegate: MutableState<Dp>,
	private val homeStateDelegate: State<HomeState>,
	private val showCitiesList: MutableState<Boolean>,
) {
	@Composable
	operator fun invoke(itemScope: LazyItemScope) {
		// The first visible item's scroll offset in pixels, as a float, is remembered once for the
		// listState seen on first composition.
		val lazyListScrollOffsetDelegate = remember {
			derivedStateOf { listState.firstVisibleItemScrollOffset.toFloat() }
		}
		// The offset is divided by 1000 and kept within 0 to 0.9. For example, 300px gives 0.3 and
		// 1500px gives 0.9.
		val scrollOffsetProgress =
			(lazyListScrollOffsetDelegate.value / 1000).coerceIn(0.0f, 0.9f)
		// The top padding equals the stored top-bar height, so the header starts below the bar.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = topBarHeightDelegate.value)
				// Fades the header out while the list is scrolled
				.alpha(
					if (scrollOffsetProgress <= 0.02f) 1.0f else 1.0f - scrollOffsetProgress * 2
				),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			// Shows the selected city's display name, or the select-city text when no city is set.
			// The remembered click lambda opens the city list by setting showCitiesList.
			CityPickerText(
				modifier = Modifier,
				cityName = homeStateDelegate.value.selectedCity?.displayName
					?: stringResource(R.string.title_select_city),
				onCityClikced = remember { { showCitiesList.value = true } },
			)
			val userName = homeStateDelegate.value.userName
			// A null or empty name gives the plain greeting. Any other name fills the personalized
			// string.
			val greeting =
				if (userName.isNullOrEmpty()) {
					stringResource(R.string.greetingHello)
				} else {
					stringResource(
						R.string.greetingPersonalized,
						homeStateDelegate.value.userName ?: ""
					)
				}
			Text(
				text = greeting,
				color = LannovikTheme.colors.fgDefaultHeader,
				textAlign = TextAlign.Center,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				style = heading2,
			)
			// The empty-state line appears only when both the bought and the to-activate lists are
			// empty.
			if (homeStateDelegate.value.boughtTickets.isEmpty() &&
				homeStateDelegate.value.toActivateTickets.isEmpty()
			) {
				Text(
					text = stringResource(R.string.home_emptyStateTickets),
					modifier = with(itemScope) {
						Modifier
							.padding(top = 4.dp)
							.fillParentMaxWidth()
					}.padding(horizontal = 24.dp),
					color = LannovikTheme.colors.fgDefault.copy(alpha = 0.5f),
					textAlign = TextAlign.Center,
					style = bodyMedium,
				)
			}
		}
	}

}
