/*
 * Shows a search field above one of two lists, chosen by selectorType: transit lines grouped into
 * sections, or city side numbers. The search text is kept here and reported through
 * onSearchChanged, but no filtering happens in this code, so the caller must pass back new lines
 * or citySideNumbers for the list to change. Line selection lives in one state list that is seeded
 * from lastSelectedLines and handed to every LineSection. When sideNumberInputType is
 * MANUAL_AND_FROM_LIST_AND_SCAN_QR_CODE, a scan button is drawn over the bottom of the content,
 * and an empty side-number result offers the typed text as a choice.
 */
package lannovik.lannovik.aaaredesign.components.checkout.lineSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.AppSearchView
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.components.views.chips.SelectableChip
import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.SideNumberInputType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/**
 * The selection callbacks are nullable, and every call goes through ?.invoke, so passing null
 * simply ignores picks. minimumLineToSelect is passed unchanged to each LineSection.
 */
@Composable
fun LineSideNumberPicker(
    selectorType: SelectorType,
    sideNumberInputType: SideNumberInputType? = null,
    lines: List<LineEntity> = listOf(),
    citySideNumbers: List<CitySideNumberEntity> = listOf(),
    isLoading: Boolean = false,
    minimumLineToSelect: Int = 1,
    requestFocus: Boolean = false,
    onSideNumberSelected: ((String) -> Unit)? = null,
    onLineNumberSelected: ((List<LineEntity>) -> Unit)? = null,
    onSearchChanged: (String?) -> Unit = {},
    lastSelectedLines: List<LineEntity> = emptyList(),
    onScanQrCodeClick: () -> Unit = {},
) {
    // Uses remember rather than rememberSaveable, so the typed query survives recomposition but
    // not a configuration change. It starts empty, so the placeholder shows first.
    var searchValue by remember { mutableStateOf("") }
    // One list instance is held for the whole composable, and the same object goes to every
    // group's LineSection. This lets a selection made in one group be seen by the others.
    var globalSelectedLines = remember { mutableStateListOf<LineEntity>() }

    // Keyed on lastSelectedLines, so it reruns whenever a list that is not equal to the previous
    // one arrives, and it then replaces the local selection. An empty list is skipped, so it never
    // clears the selection. For example, if the selection is [A] and lastSelectedLines becomes [],
    // the selection stays [A].
    LaunchedEffect(lastSelectedLines) {
        if (lastSelectedLines.isNotEmpty()) {
            globalSelectedLines.clear()
            globalSelectedLines.addAll(lastSelectedLines)
        }
    }

    // Consumes nothing; the lists keep their own scrolling
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                return Offset.Zero
            }
        }
    }

    LaunchedEffect(requestFocus) {
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every keystroke updates local state first and then reports the new text. Clearing
            // reports null rather than an empty string, so the caller can tell a cleared field
            // from typed input. The field accepts at most 15 characters.
            AppSearchView(
                query = searchValue,
                placeholder = stringResource(id = if (selectorType == SelectorType.LINE) R.string.ticketPurchase_searchForLineNumber
                else R.string.ticketPurchase_searchForSideNumber),
                showClearButton = searchValue.isNotEmpty(),
                autoFocus = requestFocus,
                maxLength = 15,
                onClear = {
                    searchValue = ""
                    onSearchChanged(null)
                },
                onQueryChange = { value ->
                    searchValue = value
                    onSearchChanged(searchValue)
                }
            )

            when (selectorType) {
                SelectorType.LINE -> {
                    // Kotlin's groupBy keeps the order in which each group key first appears, and
                    // the order of lines within each group. For example, lines with groups [X, Y,
                    // X] give X → [first, third] and Y → [second], and the sections render X then
                    // Y.
                    val groupedLines = lines.groupBy { it.group }
                    LazyColumn(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .padding(horizontal = 24.dp)
                            .nestedScroll(nestedScrollConnection)
                    ) {
                        // Loading is checked before emptiness, so the "no lines" message never
                        // shows while data is still arriving, even if lines is empty then.
                        if (isLoading) {
                            item {
                            }
                        } else if (lines.isEmpty()) {
                            item {
                                Box(
                                    modifier = Modifier
                                        .fillParentMaxSize()
                                        .padding(vertical = 24.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Column(
                                        modifier = Modifier.fillParentMaxWidth(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // With no query it shows the generic empty text. Otherwise
                                        // it shows the no-result text with the current query
                                        // formatted into it.
                                        Text(
                                            text = if (searchValue.isEmpty()) stringResource(R.string.ticketPurchase_emptyLines)
                                            else stringResource(R.string.ticketPurchase_searchNoResultLine, searchValue),
                                            modifier = Modifier.fillParentMaxWidth(),
                                            color = LannovikTheme.colors.fgDefault,
                                            textAlign = TextAlign.Center,
                                            style = bodyMedium,
                                        )
                                    }
                                }
                            }
                        } else {
                            // Each group becomes one lazy item, not one item per line, so a whole
                            // section is composed and laid out as a single unit. The destructured
                            // lines here shadows the function parameter and holds only that
                            // group's members.
                            groupedLines.forEach { (group, lines) ->
                                item {
                                    // extraLines receives the caller's lastSelectedLines as given,
                                    // while selectedLines is the local state list that the effect
                                    // above may have replaced. Each selection reported by the
                                    // section is forwarded to onLineNumberSelected.
                                    LineSection(
                                        group = group,
                                        items = lines,
                                        extraLines = lastSelectedLines,
                                        selectedLines = globalSelectedLines,
                                        minimumLinesToSelect = minimumLineToSelect,
                                        onLineSelected = { onLineNumberSelected?.invoke(it) }
                                    )
                                }
                            }
                        }
                    }
                }

                // Unlike the line list, this list fills the available size instead of wrapping its
                // height.
                SelectorType.SIDE -> {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 24.dp)
                            .nestedScroll(nestedScrollConnection)
                    ) {
                        // As in the line branch, the loading check wins over the empty check.
                        if (isLoading) {
                            item {
                            }
                        } else if (citySideNumbers.isEmpty()) {
                            item {
                                Box(
                                    modifier = Modifier
                                        .fillParentMaxSize()
                                        .padding(vertical = 24.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Column(
                                        modifier = Modifier.fillParentMaxWidth(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // The same no-result text is used whether or not a query
                                        // was typed, and the query is not formatted into it.
                                        Text(
                                            text = stringResource(R.string.ticketPurchase_searchNoResultSide),
                                            modifier = Modifier.fillParentMaxWidth(),
                                            color = LannovikTheme.colors.fgDefault,
                                            textAlign = TextAlign.Center,
                                            style = bodyMedium,
                                        )
                                        // Lets the user pick the typed side number even though it is not listed
                                        if (sideNumberInputType == SideNumberInputType.MANUAL_AND_FROM_LIST_AND_SCAN_QR_CODE) {
                                            // Shown only for the manual-plus-list-plus-QR input
                                            // type, and only inside the empty-result state. Typing
                                            // a number that is absent from the list still lets the
                                            // user submit it.
                                            Box(
                                                modifier = Modifier
                                                    .wrapContentHeight()
                                                    .fillMaxWidth()
                                                    .padding(start = 24.dp, top = 30.dp, end = 24.dp),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                // The click is ignored while the query is empty, so
                                                // an empty string is never reported as a side
                                                // number. Otherwise the raw typed text is passed to
                                                // onSideNumberSelected.
                                                SelectableChip(
                                                    selected = false,
                                                    textValue = stringResource(R.string.ticketPurchase_searchSelectAnyway, searchValue),
                                                    enabled = true,
                                                    textAlign = TextAlign.Center,
                                                    content = {
                                                        PartialBoldText(
                                                            Modifier.padding(vertical = 8.dp),
                                                            stringResource(R.string.ticketPurchase_searchSelectAnyway, searchValue),
                                                            true,
                                                            boldText = searchValue,
                                                            textAlign = TextAlign.Center,
                                                        )
                                                    },
                                                    onClick = { if (searchValue.isNotEmpty()) onSideNumberSelected?.invoke(searchValue) }
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Each row reports its own sideNumber string when tapped. The search
                            // text is bolded in the row, and highlighting is switched off when the
                            // query is empty because ifEmpty turns "" into null.
                            items(citySideNumbers) { sideNumber ->
                                PartialBoldText(
                                    modifier = Modifier
                                        .fillParentMaxWidth()
                                        .padding(horizontal = 38.dp, vertical = 12.dp)
                                        .clickable { onSideNumberSelected?.invoke(sideNumber.sideNumber) },
                                    text = sideNumber.sideNumber,
                                    textColor = LannovikTheme.colors.fgDefault,
                                    style = bodyMedium,
                                    boldText = searchValue,
                                    highlight = true,
                                    highlightText = searchValue.ifEmpty { null },
                                )
                            }
                        }
                    }
                }
            }
        }

        // Declared after the Column inside the same Box, so it is drawn on top of the lists. It is
        // aligned to the bottom center, 24dp above the edge. It depends on the same input type as
        // the select-anyway chip, so it shows for both the line and side selectors whenever that
        // type is passed.
        if (sideNumberInputType == SideNumberInputType.MANUAL_AND_FROM_LIST_AND_SCAN_QR_CODE) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .padding(bottom = 24.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The tap is forwarded to onScanQrCodeClick, which does nothing by default.
                SecondaryButton(
                    text = stringResource(R.string.title_scan_qr_code),
                    startIconPainter = painterResource(R.drawable.ic_qr_code),
                    startIconTintColor = LannovikTheme.colors.fgDefault,
                    onClick = { onScanQrCodeClick() }
                )
            }
        }
    }
}
