/*
 * Renders a checkout row that shows a line or side-number value. Tapping it opens a manual entry
 * dialog, a QR scanner sheet or a list picker sheet, and the result is reported through
 * onCodeValue or onLinesSelected. LineSideSelectorView keeps one boolean state per sheet or
 * dialog, plus the typed code and the selected lines. Each callback lowers one flag and raises
 * another, so the sheets hand control to each other instead of stacking; the manual dialog opening
 * over the scanner is the exception. Selected lines are drawn as grouped chips by LineTextValue
 * and LineTextValueContent; with no selection, a text label with an inline dropdown arrow is shown
 * instead.
 */
package lannovik.lannovik.aaaredesign.components.checkout.lineSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.UUID
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.EnterLineSideNumberBottomDialog
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.SideNumberInputType
import lannovik.lannovik.aaaredesign.screens.scanner.ScannerScreen
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.extensions.sortStopsList

/**
 * The inputs choose the click route. A non-null onSelectorClick replaces all built-in routing.
 * Otherwise a non-LINE selector with a sideNumberType is routed by input type. Every other case
 * opens the manual dialog when isEnterMode is true, or the list sheet when it is false.
 */
@Composable
fun LineSideSelectorView(
    selectorType: SelectorType,
    sideNumberType: SideNumberInputType? = null,
    isEnterMode: Boolean = true,
    isEnabled: Boolean = true,
    initSideNumber: String? = null,
    initTypedCode: String = "",
    isNumericKeyboard: Boolean = false,
    ticketCityId: Int? = null,
    maxLength: Int? = Int.MAX_VALUE,
    minLength: Int = 1,
    minimumLineToSelect: Int = 1,
    lineNumbers: List<LineEntity>? = null,
    sideNumbers: List<CitySideNumberEntity>? = null,
    isFiltering: Boolean = false,
    lastSelectedLines: List<LineEntity>? = emptyList(),
    initLineEntity: LineEntity? = null,
    onDismiss: () -> Unit = {},
    onCodeValue: (String, Boolean) -> Unit = { _, _ -> },
    onLinesSelected: (List<LineEntity>) -> Unit = {},
    onSearched: (String) -> Unit = {},
    onSelectorClick: (() -> Unit)? = null
) {
    // Read only for the hasTimer flag of both bottom sheets.
    val purchaseManager = LocalUserState.current.appPurchaseManager

    // One flag per overlay: the branches at the end of this function compose each overlay while
    // its flag is true, so showing one means setting its flag.
    val showEnterDialog = remember { mutableStateOf(false) }
    val showScannerDialog = remember { mutableStateOf(false) }
    val showLineSelectorSheet = remember { mutableStateOf(false) }
    // Holds the manual, scanned or listed side value. It is seeded from initTypedCode on first
    // composition only, and later overwritten by initSideNumber.
    val typedCode = remember { mutableStateOf(initTypedCode) }
    // Lines currently drawn as chips; while this list is non-empty it replaces the text label in
    // the row.
    val lineSelectedList = remember { mutableStateListOf<LineEntity>() }

    val showErrorDialog = remember { mutableStateOf(false) }
    // Raised on every exit from or reopening of the scanner, and lowered only through
    // onResetScanner, so the scanner gets a true resetState each time it should start over.
    val resetScanner = remember { mutableStateOf(false) }
    // Computed by the list sheet's visibility callback and passed to the picker.
    val requestFocus = remember { mutableStateOf(false) }

    // Stays empty until the first MANUAL_AND_SCAN_QR_CODE tap. Only that tap issues a new id, so
    // reopening the scanner from the list sheet or the error dialog keeps the current key.
    val scannerSessionId = remember { mutableStateOf("") }

    // Runs on first composition and whenever initLineEntity changes. The selection becomes just
    // that line, or empty when it is null.
    LaunchedEffect(initLineEntity) {
        lineSelectedList.clear()
        initLineEntity?.let {
            lineSelectedList.add(it)
        }
    }

    // A null list leaves the selection as it is. Any non-null list, the empty default included,
    // replaces it wholesale; the initLineEntity effect above writes the same list.
    LaunchedEffect(lastSelectedLines) {
        lastSelectedLines?.let {
            lineSelectedList.clear()
            lineSelectedList.addAll(it)
        }
    }

    // A null initSideNumber keeps whatever code is already typed instead of clearing it.
    LaunchedEffect(initSideNumber) {
        initSideNumber?.let {
            typedCode.value = it
        }
    }

    // Typed values use the default foreground; prompts use the tertiary color at 0.5 alpha.
    val labelColor = if (typedCode.value.isNotEmpty()) {
        LannovikTheme.colors.fgDefault
    } else {
        LannovikTheme.colors.fgTertiary.copy(0.5f)
    }
    // The order of branches matters: a typed code always wins, then the enter prompt, then the
    // line-count prompt. Example: with no typed code, isEnterMode false, a LINE selector and
    // minimumLineToSelect 3, the select-more-lines string is formatted with 3; with
    // minimumLineToSelect 1 the plain select string is used.
    val labelText = when {
        typedCode.value.isNotEmpty() -> typedCode.value
        isEnterMode -> stringResource(R.string.ticketPurchase_enter)
        selectorType == SelectorType.LINE && minimumLineToSelect > 1 ->
            stringResource(R.string.ticketPurchase_select_more_lines, minimumLineToSelect)
        else -> stringResource(R.string.ticketPurchase_select)
    }

    val typography = bodyMedium

    // A square slot whose side equals the body font size, so the arrow scales with the text and is
    // centered on it vertically.
    val placeholder = Placeholder(
        width = typography.fontSize.value.sp,
        height = typography.fontSize.value.sp,
        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
    )

    val selectorLabel = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = labelColor
            )
        ) {
            append(labelText)
        }
        // The arrow is drawn here because this key matches the key registered in inlineContentMap
        // below.
        appendInlineContent("imageId")
    }

    val inlineContentMap = mapOf(
        "imageId" to InlineTextContent(
            placeholder,
            children = {
                SideSelectorImage()
            }
        )
    )

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                ) {
                    // A caller-supplied click handler takes over entirely, and none of the local
                    // sheets open.
                    if (onSelectorClick != null) {
                        onSelectorClick.invoke()
                    } else if (selectorType != SelectorType.LINE && sideNumberType != null) {
                        // LINE selectors never reach this branch, whatever sideNumberType is.
                        // Input types not handled below make the tap do nothing.
                        when (sideNumberType) {
                            SideNumberInputType.MANUAL -> {
                                showEnterDialog.value = true
                            }

                            // These modes open the list sheet first. The scanner is reached from
                            // there through onPickerDismiss, and the list is reached from the
                            // scanner through onSwitchSource or onCancelToSelector.
                            SideNumberInputType.SCAN_QR_CODE,
                            SideNumberInputType.MANUAL_AND_FROM_LIST_AND_SCAN_QR_CODE -> {
                                showLineSelectorSheet.value = true
                            }

                            // Goes straight to the scanner. The fresh session id rebuilds the
                            // keyed sheet, and the pending reset makes it start clean.
                            SideNumberInputType.MANUAL_AND_SCAN_QR_CODE -> {
                                scannerSessionId.value = UUID.randomUUID().toString()
                                resetScanner.value = true
                                showScannerDialog.value = true
                            }

                            else -> {}
                        }
                    } else {
                        // Reached by LINE selectors and by side selectors without an input type.
                        if (isEnterMode) {
                            showEnterDialog.value = true
                        } else {
                            showLineSelectorSheet.value = true
                        }
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(if (selectorType == SelectorType.LINE) R.string.ticketPurchase_lineTitle else R.string.ticketPurchase_sideTitle),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium,
            )

            // Selected lines take priority over the label, so a typed code is visible only while
            // the selection is empty.
            if (lineSelectedList.isNotEmpty()) {
                // Sorted with sortStopsList before grouping, so chip order follows that sort
                // within each group.
                LineTextValue(lineSelectedList.sortStopsList())
            } else {
                // A single ellipsized line; it shares the row equally with the title, since both
                // use weight 1.
                Text(
                    modifier = Modifier.weight(1f),
                    text = selectorLabel,
                    color = LannovikTheme.colors.fgTertiary.copy(0.5f),
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    inlineContent = inlineContentMap,
                    style = bodyMedium
                )
            }
        }

        SeparatorLineView(20.dp)
    }


    if (showEnterDialog.value) {
        // A null maxLength falls back to Int.MAX_VALUE, so there is no practical length limit.
        EnterLineSideNumberBottomDialog(
            title = stringResource(if (selectorType == SelectorType.LINE) R.string.ticketPurchase_lineTitle else R.string.ticketPurchase_sideTitle),
            buttonText = stringResource(R.string.text_confirm),
            initialText = typedCode.value,
            maxLines = 1,
            hintText = stringResource(if (selectorType == SelectorType.LINE) R.string.ticketPurchase_lineTitleHint else R.string.ticketPurchase_sideTitleHint),
            enterMaxLength = maxLength ?: Int.MAX_VALUE,
            enterMinLength = minLength,
            keyboardOptions = if (isNumericKeyboard) KeyboardOptions(keyboardType = KeyboardType.Number) else null,
            onButtonClick = remember(sideNumberType, onCodeValue) {
                { value ->
                    showEnterDialog.value = false
                    // The manual value is stored and reported with isScanned false.
                    typedCode.value = value
                    onCodeValue(value, false)
                    // Confirming also closes and resets the scanner only when the dialog was
                    // opened over it through onSwitchSource. Cancelling leaves the scanner open.
                    if (sideNumberType == SideNumberInputType.MANUAL_AND_SCAN_QR_CODE && showScannerDialog.value) {
                        showScannerDialog.value = false
                        resetScanner.value = true
                    }
                }
            },
            onCancel = remember {
                {
                    // Cancel keeps typedCode unchanged and reports nothing.
                    showEnterDialog.value = false
                }
            }
        )
    }
    if (showScannerDialog.value) {
        // A new scanner session id recreates the scanner sheet
        key(scannerSessionId.value) {
            BaseBottomSheet(
                title = stringResource(R.string.title_scan_qr_code),
                hasTimer = purchaseManager.isTimerVisible(),
                heightFraction = 0.9f,
                onDismiss = remember {
                    {
                        // Dismissing the sheet hides it without raising resetScanner, unlike the
                        // scanner's own cancel path.
                        showScannerDialog.value = false
                    }
                },
                content = {
                    val isManualAndScanQrCodeSelected =
                        sideNumberType == SideNumberInputType.MANUAL_AND_SCAN_QR_CODE

                    val onScanValue =
                        remember(onCodeValue) {
                            { qrCodeValue: String?, isScanned: Boolean? ->
                                typedCode.value = qrCodeValue.orEmpty()
                                showScannerDialog.value = false
                                resetScanner.value = true
                                // Reads typedCode after it was set above, so a null scan is
                                // reported as an empty string and a null isScanned counts as
                                // false. The scanner has already been closed and marked for reset.
                                onCodeValue(typedCode.value, isScanned == true)
                            }
                        }

                    val onScanError = remember {
                        { _: String? ->
                            showScannerDialog.value = false
                            // The error text is dropped; the scanner closes and the fixed error
                            // dialog takes its place.
                            showErrorDialog.value = true
                        }
                    }

                    val onResetScanner = remember {
                        {
                            // The only place resetScanner returns to false; it is wired to
                            // ScannerScreen's onStateReset.
                            resetScanner.value = false
                        }
                    }

                    val onSwitchSource = remember(sideNumberType) {
                        {
                            // In MANUAL_AND_SCAN_QR_CODE mode the manual dialog opens on top of
                            // the scanner, which stays shown until onButtonClick closes it. In any
                            // other mode the scanner is replaced by the list sheet.
                            if (isManualAndScanQrCodeSelected) {
                                // resetScanner is raised here even though the scanner sheet stays
                                // shown beneath the dialog.
                                resetScanner.value = true
                                showEnterDialog.value = true
                            } else {
                                showScannerDialog.value = false
                                resetScanner.value = true
                                showLineSelectorSheet.value = true
                            }
                        }
                    }

                    val onCancel = remember {
                        {
                            // Closing from inside the scanner also marks it for reset, so the next
                            // opening starts clean.
                            showScannerDialog.value = false
                            resetScanner.value = true
                        }
                    }

                    val onCancelToSelector = remember {
                        {
                            // Returns to the list sheet without touching resetScanner or
                            // typedCode.
                            showScannerDialog.value = false
                            showLineSelectorSheet.value = true
                        }
                    }

                    ScannerScreen(
                        resetState = resetScanner.value,
                        isKatowice = ticketCityId.enumCityIdToAppCity() == AppCity.KATOWICE,
                        enterCodeManually = isManualAndScanQrCodeSelected,
                        onScannedValue = onScanValue,
                        onScannedValueError = onScanError,
                        onStateReset = onResetScanner,
                        onEnterCodeManuallyClick = onSwitchSource,
                        onScannerClosed = onCancel,
                        onCustomCardClick = onCancelToSelector,
                    )
                }
            )
        }
    }


    if (showErrorDialog.value) {
        ErrorDialogBottomModal(
            title = stringResource(R.string.error_scan_side_qr_title),
            description = stringResource(R.string.error_scan_side_qr_description),
            buttonText = stringResource(R.string.tryAgainButton),
            onConfirm = remember {
                {
                    // Try again reopens the scanner under the same session id, with a pending
                    // reset.
                    resetScanner.value = true
                    showErrorDialog.value = false
                    showScannerDialog.value = true
                }
            },
            onDismiss = remember {
                {
                    // Dismiss only marks the scanner for reset and leaves every sheet closed.
                    resetScanner.value = true
                    showErrorDialog.value = false
                }
            }
        )
    }

    // Side numbers are passed to the picker in the order received, with null treated as empty;
    // line numbers are sorted with sortStopsList first.
    if (showLineSelectorSheet.value) {
        // Focus is requested only when the sheet reports focus and both lists are null or empty.
        // Example: empty sideNumbers, null lineNumbers and isFocused true give true, while any
        // non-empty list gives false.
        BaseBottomSheet(
            title = stringResource(if (selectorType == SelectorType.LINE) R.string.ticketPurchase_lineSelectTitle else R.string.ticketPurchase_sideSelectTitle),
            hasTimer = purchaseManager.isTimerVisible(),
            onDismiss = remember(onDismiss) {
                {
                    // Dismissing the list sheet clears the typed code before notifying the caller,
                    // even when a value was set earlier. Selected lines are left as they are.
                    typedCode.value = ""
                    onDismiss()
                    showLineSelectorSheet.value = false
                }
            },
            isVisibleCallback = remember(sideNumbers, lineNumbers) {
                { isFocused ->
                    requestFocus.value = isFocused &&
                            (sideNumbers == null || sideNumbers.isEmpty()) &&
                            (lineNumbers == null || lineNumbers.isEmpty())
                }
            },
            content = {
                val sortedSideNumbers = sideNumbers ?: emptyList()

                val sortedLineNumbers = lineNumbers?.sortStopsList() ?: emptyList()

                val onSelectedSide = remember(onCodeValue) {
                    { side: String ->
                        typedCode.value = side
                        // Picking a side stores it, closes the sheet, and then reports it as not
                        // scanned.
                        showLineSelectorSheet.value = false
                        onCodeValue(typedCode.value, false)
                    }
                }

                val onSelectedLines = remember(onLinesSelected) {
                    { lines: List<LineEntity> ->
                        lineSelectedList.clear()
                        // The picker's list replaces the selection instead of merging into it.
                        // Clearing the typed code leaves chips as the row's only value.
                        lineSelectedList.addAll(lines)
                        typedCode.value = ""
                        showLineSelectorSheet.value = false
                        // Reported only after local state is updated and the sheet is closed.
                        onLinesSelected(lines)
                    }
                }

                val onSearchText = remember(onSearched) {
                    { text: String? ->
                        onSearched(text.orEmpty())
                    }
                }

                val onPickerDismiss = remember {
                    {
                        // Hands over to the scanner without a new session id or a reset request.
                        showLineSelectorSheet.value = false
                        showScannerDialog.value = true
                    }
                }

                LineSideNumberPicker(
                    selectorType = selectorType,
                    sideNumberInputType = sideNumberType,
                    lines = sortedLineNumbers,
                    citySideNumbers = sortedSideNumbers,
                    isLoading = isFiltering,
                    minimumLineToSelect = minimumLineToSelect,
                    requestFocus = requestFocus.value,
                    onSideNumberSelected = onSelectedSide,
                    onLineNumberSelected = onSelectedLines,
                    onSearchChanged = onSearchText,
                    lastSelectedLines = lastSelectedLines.orEmpty(),
                    onScanQrCodeClick = onPickerDismiss
                )
            }
        )
    }
}

/**
 * Draws selected lines as chips grouped by each line's group value, followed by a dropdown arrow.
 * With one group, a single leading icon precedes all chips; with several groups,
 * LineTextValueContent gives each group its own icon.
 */
@Composable
fun LineTextValue(
    lines: List<LineEntity>
) {
    // groupBy keeps groups in order of first appearance, so the caller's sort decides group order.
    val linesGroupedByStop = lines.groupBy { it.group }

    // Stacks vertically when there are at least two lines and any name is longer than five
    // characters. Example: "12" and "Express" (7 characters) stack; a lone "Express" stays in a
    // row, and so do "12" and "45".
    val shouldArrangeInColumn =
        lines.size > 1 && linesGroupedByStop.values.flatten().any { it.name.length > 5 }

    // True for exactly one distinct group. An empty list has zero groups and so takes the
    // several-groups path.
    val singleStop = linesGroupedByStop.keys.size == 1

    Row(
        modifier = Modifier.wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {

        if (singleStop) {
            Icon(
                painter = painterResource(R.drawable.ic_line_icon),
                contentDescription = null,
                modifier = Modifier.wrapContentSize(),
                tint = LannovikTheme.colors.fgSuccess
            )
        }

        // In a column, each group row sits on its own line, or each chip does when there is a
        // single group. Otherwise they all flow in this Row with 2 dp gaps.
        if (shouldArrangeInColumn) {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                LineTextValueContent(linesGroupedByStop, singleStop)
            }
        } else {
            LineTextValueContent(linesGroupedByStop, singleStop)
        }

        // The arrow is always drawn, matching the inline arrow after the text label.
        Icon(
            modifier = Modifier.padding(start = 5.dp),
            painter = painterResource(R.drawable.ic_dropdown_arrow_down),
            contentDescription = null,
            tint = LannovikTheme.colors.fgTertiary
        )
    }
}

/**
 * Emits each group's chips into whatever layout the caller opened. Group keys are ignored; only
 * their order and their lines matter.
 */
@Composable
private fun LineTextValueContent(linesGroupedByStop: Map<String, List<LineEntity>>, singleStop: Boolean) {
    linesGroupedByStop.forEach { (_, stopLines) ->
        if (!singleStop) {
            // With several groups, each one gets its own row: an icon, then its chips, with no
            // spacing between chips inside that row.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_line_icon),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize(),
                    tint = LannovikTheme.colors.fgSuccess
                )

                stopLines.forEach { line ->
                    Text(
                        modifier = Modifier.background(
                            color = LannovikTheme.colors.fgSuccess,
                            shape = RoundedCornerShape(4.dp)
                        ).padding(4.dp),
                        text = line.name,
                        color = LannovikTheme.colors.white,
                        style = bodyMedium
                    )
                }
            }
        } else {
            // With a single group, LineTextValue has already drawn the icon, so the chips go
            // directly into the caller's Row or Column.
            stopLines.forEach { line ->
                Text(
                    modifier = Modifier.background(
                        color = LannovikTheme.colors.fgSuccess,
                        shape = RoundedCornerShape(4.dp)
                    ).padding(4.dp),
                    text = line.name,
                    color = LannovikTheme.colors.white,
                    style = bodyMedium
                )
            }
        }
    }
}

/**
 * Dropdown arrow drawn in the inline placeholder after the selector label; its size is bounded by
 * that placeholder.
 */
@Composable
private fun SideSelectorImage() {
    Icon(
        painter = painterResource(R.drawable.ic_dropdown_arrow_down),
        contentDescription = null,
        tint = LannovikTheme.colors.fgTertiary
    )
}
