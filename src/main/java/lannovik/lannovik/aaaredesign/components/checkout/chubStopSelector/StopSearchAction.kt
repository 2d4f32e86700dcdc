package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Packs every input of runStopSearchAction into a zero-argument function object, usable directly
 * as a click handler. The state holders and the Ref are shared objects, not copies, so changes
 * made through them reach the caller.
 */
internal class StopSearchAction(
    private val stop: Any?,
    private val onPick: (String) -> Unit,
    private val onSearch: (Any?, Any?) -> Unit,
    private val focusRequester: FocusRequester,
    private val viewModel: CHubStopSearcherScreenViewModel,
    private val scope: CoroutineScope,
    private val selectedStopState: MutableState<String?>,
    private val searchQueryState: MutableState<String>,
    private val isSearchingState: MutableState<Boolean>,
    private val showResultsState: MutableState<Boolean>,
    private val inputTextState: MutableState<String>,
    private val stopsListState: Ref.ObjectRef<LazyListState?>
) : () -> Unit {
    override fun invoke() {
        // Every call reads the same captured states.
        runStopSearchAction(
            stop = stop,
            onPick = onPick,
            onSearch = onSearch,
            focusRequester = focusRequester,
            viewModel = viewModel,
            scope = scope,
            selectedStopState = selectedStopState,
            searchQueryState = searchQueryState,
            isSearchingState = isSearchingState,
            showResultsState = showResultsState,
            inputTextState = inputTextState,
            stopsListState = stopsListState
        )
    }

}
