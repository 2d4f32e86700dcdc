/*
 * Handles a tap on a stop row. StopSearchAction holds the row's stop with shared state holders,
 * callbacks, a focus requester and the view model, and each invoke forwards them unchanged to
 * runStopSearchAction. That function writes the stop into the start or end field. A start choice
 * clears the end selection, moves focus and prepares the list. An end choice asks the view model
 * for lines before reporting back.
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop

/**
 * Packs every input of runStopSearchAction into a zero-argument function object, usable directly
 * as a click handler. The state holders are shared objects, not copies, so changes made through
 * them reach the caller.
 */
internal class StopSearchAction(
    private val stop: ChubStop,
    private val onStartSelected: (ChubStop) -> Unit,
    private val onEndSelected: (ChubStop?, List<CHubLine>?) -> Unit,
    private val endStopFocusRequester: FocusRequester,
    private val viewModel: CHubStopSearcherScreenViewModel,
    private val scope: CoroutineScope,
    private val isStartSelectorState: MutableState<Boolean>,
    private val stopStartState: MutableState<ChubStop?>,
    private val startStopQueryState: MutableState<String>,
    private val endStartState: MutableState<ChubStop?>,
    private val endStopQueryState: MutableState<String>,
    private val stopsListState: LazyListState
) : () -> Unit {
    /**
     * Each call reruns the whole handler with the same captured stop, so repeated taps repeat
     * every state write.
     */
    override fun invoke() {
        runStopSearchAction(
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
    }

}

/**
 * A tap on a stop row fills the start or end field, depending on isStartSelectorState.
 */
private fun runStopSearchAction(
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
    stopsListState: LazyListState
) {
    // Selecting a start stop resets the end stop and moves focus to its field
    if (isStartSelectorState.value) {
        // The query mirrors the chosen stop's name, so the search field shows the selection.
        stopStartState.value = stop
        startStopQueryState.value = stop.stopName

        onStartSelected.invoke(stop)

        endStartState.value = null
        endStopQueryState.value = ""

        // Reports the cleared end with null lines, matching the state reset just above.
        onEndSelected.invoke(null, null)

        endStopFocusRequester.requestFocus()

        // Passes the query written above, so the list is prepared from the chosen stop's name.
        viewModel.prepareStopList(false, startStopQueryState.value)

        // Scrolling suspends, so it runs in a launched coroutine rather than inside this click
        // handler.
        scope.launch {
            scrollStopsListToTopNow(stopsListState)
        }
    } else {
        endStartState.value = stop
        endStopQueryState.value = stop.stopName

        // Both values are read from state, so the start is null if none was chosen yet.
        viewModel.getCorrectStopsLines(
            stopStartState.value,
            endStartState.value,
        ) { lines ->
            onEndSelected.invoke(stop, lines)

            // Runs inside the callback after onEndSelected, so it saves only once lines arrive;
            // either name may be null.
            viewModel.tempSaveToRecentlty(
                stopStartState.value?.stopName,
                endStartState.value?.stopName,
            )
        }
    }
}
