/*
 * Renders a checkout toggle. When the toggle is on, the user picks a start stop, an end stop and
 * then one of the lines serving them, and each choice is reported upward through
 * onStopsDataSelected. Tapping the stop fields opens a bottom sheet with CHubStopSearcherScreen.
 * Choosing a non-null end stop closes the sheet and stores the lines it returns, and
 * LineSideSelectorView shows those lines, narrowed by its search box. All of this lives in
 * remembered local state, so startStop, endStop and line only seed the first composition. While
 * isLoading is true, a spinner replaces the stop and line section.
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.checkout.lineSelector.LineSideSelectorView
import lannovik.lannovik.aaaredesign.components.checkout.lineSelector.SelectorType
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.extensions.asLineEntity
import lannovik.lannovik.aaaredesign.utils.extensions.sortStopsList

@Composable
fun CHubStopPicker(
    cityId: Int,
    startStop: ChubStop? = null,
    endStop: ChubStop? = null,
    line: CHubLine? = null,
    isLoading: Boolean? = null,
    onToggled: (Boolean) -> Unit,
    onStopsDataSelected: (ChubStop?, ChubStop?, CHubLine?) -> Unit
) {
    // The Context is kept for the asLineEntity conversions and for loading the error message at
    // click time.
    val context = LocalContext.current
    // The switch always starts off, whatever stops or line were passed in, and only onSwitchToggle
    // changes it.
    var isStopsSelected by remember { mutableStateOf(false) }
    // Seeded from startStop on first composition only; after that, only the search sheet's
    // onStartSelected changes it.
    var startCHubStop by remember { mutableStateOf<ChubStop?>(startStop) }
    var endCHubStop by remember { mutableStateOf<ChubStop?>(endStop) }
    var showStopSearch by remember { mutableStateOf(false) }
    // The flag says whether the error sheet is shown and the string is its message; both of the
    // dialog's callbacks set the flag back to false.
    var showErrorDialog by remember { mutableStateOf(Pair(false, "")) }
    // Holds the full line list returned with the chosen end stop and is null until one is chosen.
    // It is the source for filtering and for mapping a selector entry back to a CHubLine.
    var foundStopsLines by remember { mutableStateOf<List<CHubLine>?>(null) }
    // Holds what the line selector actually lists: foundStopsLines itself when no query is set,
    // otherwise the lines matching the query.
    var filteredFoundStopsLines by remember { mutableStateOf<List<CHubLine>?>(null) }
    // Seeded from line; it is reset whenever a new end stop arrives and is set again by an
    // automatic pick or by the line selector.
    var selectedStopLine by remember { mutableStateOf<CHubLine?>(line) }
    // A null or empty value means no filtering.
    var lineSearchQuery by remember { mutableStateOf<String?>(null) }

    // Narrow the found lines to those whose id contains the search query
    LaunchedEffect(lineSearchQuery) {
        // This effect is keyed only on the query, so it reruns when the query changes; new lines
        // from the search sheet are copied into the filtered list directly in onEndSelected.
        // Matching is a case-sensitive substring test on lineId, so a query of "1" keeps lines
        // "1", "10" and "21".
        if (!lineSearchQuery.isNullOrEmpty()) {
            filteredFoundStopsLines = null
            filteredFoundStopsLines = foundStopsLines?.filter { it.lineId.contains(lineSearchQuery ?: "") }
        } else
            filteredFoundStopsLines = foundStopsLines
    }

    // Shared by the row's toggleable and the Switch. It ignores the Boolean it receives, flips the
    // local flag and reports the new value, so both controls always agree.
    val onSwitchToggle: (Boolean) -> Unit = {
        isStopsSelected = !isStopsSelected
        onToggled(isStopsSelected)
    }

    Column {
        // Merging descendants and giving the row the Switch role lets accessibility services read
        // the title, description and state as one control.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {
                    role = Role.Switch
                }
                .toggleable(
                    value = isStopsSelected,
                    onValueChange = onSwitchToggle
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // As the only weighted child, this column takes all width left after the switch,
            // pushing the switch to the row's end.
            Column(
                modifier = Modifier.weight(2f)
            ) {
                Text(
                    text = stringResource(R.string.chubStopSelector_title),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = bodyMedium
                )
                Text(
                    text = stringResource(R.string.chubStopSelector_description),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = text
                )
            }

            // Its semantics are hidden because the row already exposes the switch role and state,
            // so screen readers do not announce it twice.
            Switch(
                checked = isStopsSelected,
                onCheckedChange = onSwitchToggle,
                modifier = Modifier
                    .semantics {
                        hideFromAccessibility()
                    },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = LannovikTheme.colors.white,
                    checkedTrackColor = LannovikTheme.colors.fgSuccess,
                    uncheckedThumbColor = LannovikTheme.colors.white,
                    uncheckedTrackColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.3f),
                    uncheckedBorderColor = Color.Transparent
                )
            )
        }

        // isLoading is nullable: only true shows the spinner, while false and null both fall into
        // the else branch.
        AnimatedContent(
            targetState = isLoading,
            label = "Show/Hide stops selector"
        ) {
            when (it) {
                true -> {
                    Box(
                        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            color = LannovikTheme.colors.fgAccent
                        )
                    }
                }

                else -> {
                    Column {
                        // The stop fields appear only while the switch is on; the separator below
                        // stays visible either way.
                        AnimatedVisibility(visible = isStopsSelected, label = "") {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp)
                                    .clickable {
                                        // The guard keeps repeated taps from re-setting the flag
                                        // while the sheet is already open.
                                        if (!showStopSearch) {
                                            showStopSearch = true
                                        }
                                    },
                                verticalArrangement = Arrangement.spacedBy(2.dp)
                            ) {
                                // Shows the chosen stop's name, or a placeholder drawn in the
                                // tertiary colour so an empty field looks different from a filled
                                // one.
                                val startName =
                                    startCHubStop?.stopName ?: stringResource(R.string.chubStopSelector_startPlaceholder)
                                val startColor = when (startCHubStop) {
                                    null -> {
                                        LannovikTheme.colors.fgTertiary
                                    }

                                    else -> {
                                        LannovikTheme.colors.fgDefault
                                    }
                                }
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            LannovikTheme.colors.bgControl,
                                            RoundedCornerShape(12.dp)
                                        )
                                        .padding(
                                            start = 20.dp,
                                            top = 12.dp,
                                            end = 0.dp,
                                            bottom = 12.dp
                                        ),
                                    text = startName,
                                    color = startColor,
                                    style = bodyMedium
                                )

                                // Applies the same placeholder and colour rule as the start field,
                                // here for the end stop.
                                val endName =
                                    endCHubStop?.stopName ?: stringResource(R.string.chubStopSelector_endPlaceholder)
                                val endColor = when (endCHubStop) {
                                    null -> {
                                        LannovikTheme.colors.fgTertiary
                                    }

                                    else -> {
                                        LannovikTheme.colors.fgDefault
                                    }
                                }
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            LannovikTheme.colors.bgControl,
                                            RoundedCornerShape(12.dp)
                                        )
                                        .padding(
                                            start = 20.dp,
                                            top = 12.dp,
                                            end = 0.dp,
                                            bottom = 12.dp
                                        ),
                                    text = endName,
                                    color = endColor,
                                    style = bodyMedium
                                )
                            }
                        }

                        SeparatorLineView(
                            topPadding = 20.dp
                        )

                        AnimatedVisibility(visible = isStopsSelected, label = "") {
                            // Entries come from the filtered list, converted with asLineEntity and
                            // then sortStopsList, and are null until an end stop is chosen. On
                            // selection the query is cleared and the first returned entry's name
                            // is matched against lineId in the unfiltered foundStopsLines. If no
                            // line matches, null is stored and reported along with both stops.
                            // onSelectorClick gets a handler only while either stop is missing;
                            // when both are set, it gets null.
                            LineSideSelectorView(
                                selectorType = SelectorType.LINE,
                                isFiltering = false,
                                lineNumbers = filteredFoundStopsLines?.asLineEntity(context)
                                    ?.sortStopsList(),
                                isEnterMode = false,
                                lastSelectedLines = selectedStopLine?.asLineEntity(context)
                                    ?.let { listOf(it) },
                                initLineEntity = selectedStopLine?.asLineEntity(context),
                                onDismiss = { lineSearchQuery = null },
                                onLinesSelected = { lineFromSelector ->
                                    lineSearchQuery = null
                                    selectedStopLine =
                                        foundStopsLines?.firstOrNull { line -> line.lineId == lineFromSelector.first().name }

                                    onStopsDataSelected(
                                        startCHubStop,
                                        endCHubStop,
                                        selectedStopLine
                                    )
                                },
                                onSearched = { lineSearchQuery = it },
                                onSelectorClick = if (startCHubStop == null || endCHubStop == null) {
                                    {
                                        // Reached only while a stop is null. The message is loaded
                                        // through context because stringResource can only be
                                        // called during composition, not inside a click callback.
                                        showErrorDialog = Pair(
                                            true,
                                            context.getString(R.string.chubStopSelector_stopsNotSelectedError)
                                        )
                                    }
                                } else
                                    null
                            )
                        }
                    }
                }
            }
        }
    }

    // The sheet is composed only while this flag is set, so closing it removes the searcher screen
    // from composition.
    if (showStopSearch) {
        // This is remembered inside the if block, so it starts again as false each time the sheet
        // opens. The sheet reporting itself shown sets it to true, which tells the searcher screen
        // to fetch data.
        var shouldGetData by remember { mutableStateOf(false) }

        // Dismissing only hides the sheet; any stops already chosen stay as they are.
        BaseBottomSheet(
            isVisible = true,
            title = stringResource(R.string.chubStopSelector_title),
            onDismiss = {
                showStopSearch = false
            },
            isVisibleCallback = { if (it) shouldGetData = true }
        ) {
            // canRequestFocus follows shouldGetData, so it becomes true once the sheet reports
            // itself visible. A start pick is only stored; nothing is reported until an end stop
            // arrives.
            CHubStopSearcherScreen(
                cityId = cityId,
                canRequestFocus = shouldGetData,
                startStop = startCHubStop,
                onStartSelected = { startCHubStop = it },
                endStop = endCHubStop,
                onEndSelected = { stop, lines ->
                    endCHubStop = stop

                    if (stop != null) {
                        // A non-null end stop closes the sheet and replaces all line data.
                        showStopSearch = false
                        foundStopsLines = null
                        // Clearing the previous line keeps it from being reported with the new
                        // stops when the new stops have several lines.
                        selectedStopLine = null
                        filteredFoundStopsLines = null

                        foundStopsLines = lines
                        filteredFoundStopsLines = foundStopsLines

                        // With exactly one line, that line is selected and reported at once. Two
                        // or more lines, an empty list or null lines all report the stops with a
                        // null line, which leaves the choice to the line selector.
                        if (foundStopsLines?.size == 1) {
                            selectedStopLine = foundStopsLines?.first()
                            onStopsDataSelected(
                                startCHubStop,
                                endCHubStop,
                                selectedStopLine
                            )
                        } else
                            onStopsDataSelected(startCHubStop, endCHubStop, null)

                    } else {
                        // Clearing the end stop drops the lines and the selection, but it does not
                        // call onStopsDataSelected, and the sheet stays open.
                        filteredFoundStopsLines = null
                        foundStopsLines = null
                        selectedStopLine = null
                    }
                },
            )
        }
    }

    // The dialog shows the message stored with the flag. OK and dismiss both reset the pair, which
    // removes the dialog on the next composition.
    if (showErrorDialog.first == true) {
        ErrorDialogBottomModal(
            showErrorDialog.second,
            buttonText = stringResource(R.string.ok),
            isDismissible = true,
            onDismiss = { showErrorDialog = Pair(false, "") },
            onConfirm = { showErrorDialog = Pair(false, "") }
        )
    }
}
