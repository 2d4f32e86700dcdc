/*
 * Draws one tappable stop row in the stop search results, using the start and end selection and
 * query states that the search screen shares. A click is handled by whatever StopSearchAction
 * returns. That call receives the stop, both callbacks, the focus requester, the view model, the
 * scope, the list state and every mutable state. The row bolds the active query inside the stop
 * name while the field being edited has no chosen stop. It adds a recent-selection icon when the
 * stop's name is in uiState.recentlyList.
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
internal fun LazyItemScope.CHubStopSearcherStopItem(
    stop: ChubStop,
    onStartSelected: (ChubStop) -> Unit,
    onEndSelected: (ChubStop?, List<CHubLine>?) -> Unit,
    endStopFocusRequester: FocusRequester,
    viewModel: CHubStopSearcherScreenViewModel,
    scope: CoroutineScope,
    isStartSelectorState: MutableState<Boolean>,
    stopStartState: MutableState<ChubStop?>,
    startStopQueryState: MutableState<String>,
    endStartState: MutableState<ChubStop?>,
    endStopQueryState: MutableState<String>,
    stopsListState: LazyListState,
    uiState: CHubStopSearcherScreenState,
) {
    // The whole row is the click target, and it fills the list's width.
    Row(
        modifier =
            Modifier
                .fillParentMaxWidth()
                .clickable(
                    onClick = StopSearchAction(
                        stop = stop,
                        onStartSelected = onStartSelected,
                        onEndSelected = onEndSelected,
                        endStopFocusRequester = endStopFocusRequester,
                        viewModel = viewModel,
                        scope = scope,
                        isStartSelectorState = isStartSelectorState,
                        stopStartState = stopStartState,
                        startStopQueryState = startStopQueryState,
                        endStartState = endStartState,
                        endStopQueryState = endStopQueryState,
                        stopsListState = stopsListState
                    )
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The name takes all width not used by the optional icon, because of weight(1f).
        PartialBoldText(
            modifier = Modifier.weight(1f).padding(horizontal = 0.dp, vertical = 12.dp),
            text = stop.stopName,
            highlight = (isStartSelectorState.value && stopStartState.value == null) ||
                (!isStartSelectorState.value && endStartState.value == null),
            highlightText =
                if (isStartSelectorState.value) {
                    startStopQueryState.value
                } else {
                    endStopQueryState.value
                },
        )

        // The match is by stop name string, not by stop object. Any two stops with the same name
        // both show the icon.
        if (uiState.recentlyList.contains(stop.stopName)) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                painter = painterResource(R.drawable.ic_recently_selected_city),
                contentDescription = null,
                tint = LannovikTheme.colors.fgTertiary,
            )
        }
    }
}
