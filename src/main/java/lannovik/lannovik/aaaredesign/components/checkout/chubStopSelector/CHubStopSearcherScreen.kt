/*
 * Lets the user pick a start stop and then an end stop for a city, through two search fields above
 * one shared result list, and shows a progress overlay or an error with retry instead while the
 * view model is loading or failed. The selected stops, both query texts, the flag for which field
 * is active, the list state, the focus requesters and the coroutine scope are remembered here and
 * handed to each list row, so a tapped row can fill in either selection. The end field stays
 * disabled until a start stop is chosen. Typing in or clearing the start field drops both
 * selections through the two callbacks.
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.AppSearchView
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.containers.SimpleFullScreenProgressOverlay
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
internal fun CHubStopSearcherScreen(
    cityId: Int,
    canRequestFocus: Boolean = false,
    startStop: ChubStop? = null,
    onStartSelected: (ChubStop?) -> Unit,
    endStop: ChubStop? = null,
    onEndSelected: (ChubStop?, List<CHubLine>?) -> Unit,
    viewModel: CHubStopSearcherScreenViewModel = hiltViewModel<CHubStopSearcherScreenViewModel>()
) {

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    // These are remembered without keys, so startStop and endStop are read only on first
    // composition; later changes to those parameters do not reset the local selections.
    val selectedStartStop = remember { mutableStateOf<ChubStop?>(startStop) }
    val selectedEndStop = remember { mutableStateOf<ChubStop?>(endStop) }

    // The query text starts as the given stop's name, so a preselected stop shows in its field,
    // and as an empty string when none is given.
    val startInput = remember { mutableStateOf<String>(startStop?.stopName ?: "") }
    val endInput = remember { mutableStateOf<String>(endStop?.stopName ?: "") }

    val shouldGetData = remember { mutableStateOf<Boolean>(true) }
    // True while the start field is the one driving the list; it is true at entry only when no
    // start stop was passed in, and it decides which field may show its clear button.
    val isSelectStartOnTop = remember { mutableStateOf<Boolean>(startStop == null) }

    val startFocusRequester = remember { FocusRequester() }
    val endFocusRequester = remember { FocusRequester() }

    val focusManager = LocalFocusManager.current

    val lazyListState = rememberLazyListState()

    // Keyed on canRequestFocus, so this re-runs each time that flag changes, but it loads only
    // when the flag is true and the line list read at that moment is empty. The load is launched
    // in the screen's remembered scope rather than the effect's own, so restarting the effect does
    // not cancel a load already running.
    LaunchedEffect(key1 = canRequestFocus) {
        if (canRequestFocus && uiState.cHubLineList.isEmpty()) {
            scope.launch {
                loadStopsAfterDelay(
                    viewModel = viewModel,
                    cityId = cityId,
                    shouldGetData = shouldGetData
                )
            }
        }
    }

    LifecycleEventEffect(
        event = Lifecycle.Event.ON_START
    ) {
    }

    // Loading is checked before the error flag, so a retry that sets loading shows the overlay
    // even if dataError is still set.
    if (uiState.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            SimpleFullScreenProgressOverlay()
        }
    } else if (uiState.dataError) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp, vertical = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.api_net_error),
                    modifier = Modifier.fillMaxWidth(),
                    color = LannovikTheme.colors.fgDefault,
                    textAlign = TextAlign.Center,
                    style = bodyMedium
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Retry goes through forceStopTicketsFromApi; the branch shown next depends only
                // on the isLoading and dataError flags it leaves in uiState.
                PrimaryButton(
                    text = stringResource(R.string.retry),
                    onClick = { viewModel.forceStopTicketsFromApi() }
                )
            }
        }
    } else {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                        // The focus modifier and the view's own onFocusChanged both rebuild the
                        // list for the start stop with no start name and mark the start field
                        // active. Only the callback also scrolls the list back to the top.
                        AppSearchView(
                modifier = Modifier
                    .focusRequester(startFocusRequester)
                    .onFocusChanged {
                        // hasFocus is checked so that losing focus does not switch the list back
                        // to start stops.
                        if (it.hasFocus) {
                            viewModel.prepareStopList(isStartStop = true, selectedStartStopName = null)
                            isSelectStartOnTop.value = true
                        }
                    }
                    .focusable(),
                query = startInput.value,
                placeholder = stringResource(R.string.chubStopSelector_startPlaceholder),
                autoFocus = canRequestFocus && selectedStartStop.value == null,
                showSearchIcon = true,
                showClearButton = startInput.value.isNotEmpty() && isSelectStartOnTop.value,
                onClear = {
                    startInput.value = ""
                    viewModel.filterStops(startInput.value)
                    onStartSelected.invoke(null)
                    endInput.value = ""
                    selectedStartStop.value = null
                    onEndSelected.invoke(null, null)
                },
                onFocusChanged = {
                    viewModel.prepareStopList(isStartStop = true, selectedStartStopName = null)
                    isSelectStartOnTop.value = true

                    scope.launch {
                        // The rebuilt start list is shown from its top.
                        scrollStopsListToTop(lazyListState)
                    }
                },
                onQueryChange = { newText ->
                    startInput.value = newText

                    if (selectedStartStop.value != null) {
                        // Editing a chosen start stop drops it and also reports a null end stop,
                        // because an end choice depends on the start it was made from.
                        selectedStartStop.value = null
                        onStartSelected.invoke(null)
                        onEndSelected.invoke(null, null)
                    }

                    viewModel.filterStops(startInput.value)
                }
            )

            // Example: with startStop null and canRequestFocus true, the start field auto-focuses;
            // once a row sets selectedStartStop, the end field below becomes enabled and takes
            // auto-focus instead.
            Spacer(modifier = Modifier.height(2.dp))

                        // Enabled and auto-focused only once a start stop is selected. Focusing it
                        // rebuilds the list for end stops, passing the chosen start's name, and
                        // marks the end field active.
                        AppSearchView(
                modifier = Modifier
                    .focusRequester(endFocusRequester),
                query = endInput.value,
                placeholder = stringResource(R.string.chubStopSelector_endPlaceholder),
                autoFocus = selectedStartStop.value != null,
                showSearchIcon = true,
                showClearButton = endInput.value.isNotEmpty() && !isSelectStartOnTop.value,
                enabled = selectedStartStop.value != null,
                onClear = {
                    endInput.value = ""
                    viewModel.filterStops(endInput.value)
                    onEndSelected.invoke(null, null)
                },
                onFocusChanged = {
                    viewModel.prepareStopList(
                        isStartStop = false,
                        selectedStartStopName = selectedStartStop.value?.stopName
                    )

                    isSelectStartOnTop.value = false
                    scope.launch {
                        // The end list is built with the start stop's name and shown from its
                        // top.
                        scrollStopsListToTopAgain(lazyListState)
                    }
                },
                onQueryChange = { newText ->
                    if (selectedEndStop.value != null) {
                        // A chosen end stop is cleared before the new text is stored, so the
                        // caller hears (null, null) as soon as the user starts editing it.
                        selectedEndStop.value = null
                        onEndSelected.invoke(null, null)
                    }
                    endInput.value = newText

                    viewModel.filterStops(endInput.value)
                }
            )

                        // This list shares lazyListState with the scroll helpers called from the
                        // fields and with each row, so all of them move the same list.
                        LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(top = 18.dp),
                state = lazyListState
            ) {
                // The list mixes types: a String becomes a sticky header, a ChubStop becomes a
                // selectable row, and a Boolean becomes the empty-state row; anything else adds
                // nothing. For example, ["A", stop1, stop2] gives one header over two rows.
                uiState.cHubDataListWithHeaders.forEach { item ->
                    when (item) {
                        is String -> {
                            stickyHeader {
                                StopHeaderContent(item)(this, it)
                            }
                        }

                        is ChubStop -> {
                            item {
                                // Each row gets every piece of shared selection state and both
                                // callbacks, so tapping it can set the start or the end depending
                                // on isSelectStartOnTop.
                                CHubStopSearcherStopItem(
                                    stop = item,
                                    onEndSelected = onEndSelected,
                                    endStartState = selectedEndStop,
                                    endStopQueryState = endInput,
                                    endStopFocusRequester = endFocusRequester,
                                    viewModel = viewModel,
                                    scope = scope,
                                    isStartSelectorState = isSelectStartOnTop,
                                    stopStartState = selectedStartStop,
                                    startStopQueryState = startInput,
                                    stopsListState = lazyListState,
                                    uiState = uiState,
                                    onStartSelected = onStartSelected
                                )
                            }
                        }
                        is Boolean -> {
                            item {
                                // The empty state is given the active-field flag and both queries,
                                // so it can tell which search came back empty.
                                CHubStopSearcherEmptyState(
                                    isStartSelectorState = isSelectStartOnTop,
                                    startStopQueryState = startInput,
                                    endStopQueryState = endInput
                                )
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

}
