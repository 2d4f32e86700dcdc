package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * One row in the stop list. A tap fills the start or end field, depending on isStartSelectorState.
 * Stops in the recent list get a trailing icon.
 */
@Composable
private fun LazyItemScope.CHubStopSearcherStopItem(
    stop: ChubStop,
    onStartSelected: (ChubStop) -> Unit,
    onEndSelected: (ChubStop?, List<*>?) -> Unit,
    endStopFocusRequester: FocusRequester,
    viewModel: CHubStopSearcherScreenViewModel,
    scope: CoroutineScope,
    isStartSelectorState: MutableState<Boolean>,
    stopStartState: MutableState<ChubStop?>,
    startStopQueryState: MutableState<String>,
    endStartState: MutableState<ChubStop?>,
    endStopQueryState: MutableState<String>,
    stopsListState: Ref.ObjectRef<List<ChubStop>?>,
    uiState: State<CHubStopSearcherScreenUiModel>,
) {
    Row(
        modifier =
            Modifier
                .fillParentMaxWidth()
                .clickable {
                    // Selecting a start stop resets the end stop and moves focus to its field
                    if (isStartSelectorState.value) {
                        stopStartState.value = stop
                        startStopQueryState.value = stop.stopName

                        onStartSelected.invoke(stop)

                        // The end stop is cleared before onEndSelected(null, null), so an end
                        // chosen for an earlier start is never kept with the new one.
                        endStartState.value = null
                        endStopQueryState.value = ""

                        onEndSelected.invoke(null, null)

                        endStopFocusRequester.requestFocus()

                        // Uses the query just set to the chosen stop's name.
                        viewModel.prepareStopList(false, startStopQueryState.value)

                        scope.launch {
                            stopsListState.element = null
                        }
                    } else {
                        endStartState.value = stop
                        endStopQueryState.value = stop.stopName

                        // Lines are looked up for the current start and end pair. onEndSelected
                        // and the recent-pair save run only when this callback fires.
                        viewModel.getCorrectStopsLines(
                            stopStartState.value,
                            endStartState.value,
                        ) { lines ->
                            onEndSelected.invoke(stop, lines)

                            viewModel.tempSaveToRecentlty(
                                stopStartState.value?.stopName,
                                endStartState.value?.stopName,
                            )
                        }
                    }
                },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PartialBoldText(
            modifier = Modifier.weight(1f).padding(horizontal = 0.dp, vertical = 12.dp),
            text = stop.stopName,
            applyColor = (isStartSelectorState.value && stopStartState.value == null) ||
                endStartState.value == null,
            searchedText =
                if (isStartSelectorState.value) {
                    startStopQueryState.value
                } else {
                    endStopQueryState.value
                },
        )

        // Matches by stopName, so every stop sharing a recent name shows the icon.
        if (uiState.value.recentlyList.contains(stop.stopName)) {
            Icon(
                painter = painterResource(R.drawable.ic_recently_selected_city),
                contentDescription = null,
                tint = LannovikTheme.colors.fgTertiary,
            )
        }
    }
}
