/*
 * Renders a ticket start-date row and, on tap, a bottom sheet for picking that date. The sheet
 * shows either a day grid or a list of month offsets, depending on the ticket's calendar view
 * type. The chosen start is held as a local-midnight Calendar in remembered state keyed by
 * initData. The end date next to it is filled in asynchronously through
 * appTicketDateValidityManager callbacks. Each choice is reported to the caller as a formatted
 * string, and the month list also reports its offset. A predefined view type disables picking and
 * seeds both dates from the ticket's default validity strings.
 */
package lannovik.lannovik.aaaredesign.components.checkout.calendars

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.checkout.calendars.components.MonthSelectorCalendarItem
import lannovik.lannovik.aaaredesign.components.text.AutoResizeText
import lannovik.lannovik.aaaredesign.components.text.FontSizeRange
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.constants.enums.TicketCalendarViewType
import lannovik.lannovik.aaaredesign.constants.enums.ticketCalendarViewType
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketPurchaseData
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.smallMedium
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.extensions.formatToDayAndMonthName
import lannovik.lannovik.aaaredesign.utils.timeUtils.clearTime
import lannovik.lannovik.aaaredesign.utils.timeUtils.toApiDateTimeString

/**
 * initData is parsed as an ISO LocalDateTime; only its year, month and day are used. calendarData
 * supplies the picker bounds, the view type and the expiry calculation inputs. A null calendarData
 * falls through to the month-list sheet.
 */
@Composable
fun StartDatePicker(
    initData: String? = null,
    calendarData: TicketPurchaseData? = null,
    onSelectedStartDate: (String) -> Unit = {},
    onMonthSelected: (Int) -> Unit = {},
    onPredefinedStartData: (String) -> Unit = {}
) {

    // The same manager computes the expiry in three places: the day-picker effect, the initData
    // effect and the month click. Each call writes its result into selectedCalendarEndDate from a
    // callback.
    val appTicketDateValidityManager = LocalUserState.current.appTicketDateValidityManager

    // The inline slot key "imageId" must match the key in mapPlaceholder below, or the calendar
    // icon is not drawn after the dimmed label.
    val datePickerPlaceholder = AnnotatedString.Builder().apply {
        withStyle(
            style = SpanStyle(color = LannovikTheme.colors.fgTertiary.copy(alpha = .5f))
        ) {
            append(stringResource(R.string.ticketPurchase_select))
        }
        appendInlineContent("imageId")
    }.toAnnotatedString()

    // Width and height both equal the bodyMedium font size, so the icon is a square as tall as the
    // text. fillMaxSize makes the Icon fill that square.
    val mapPlaceholder = mapOf(
        "imageId" to InlineTextContent(
            Placeholder(
                width = bodyMedium.fontSize.value.sp,
                height = bodyMedium.fontSize.value.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_calendar),
                contentDescription = null,
                tint = LannovikTheme.colors.fgTertiary.copy(alpha = .5f),
                modifier = Modifier
                    .fillMaxSize()
            )
        }
    )

    // Drives whether the bottom sheet is composed. It is set false on dismiss, after a day
    // selection and after a month click.
    var showCalendarPicker by remember { mutableStateOf(false) }
    // This is read on every recomposition. It limits the day picker to the current year and the
    // next one.
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    // -1 means no month offset has been chosen yet. It is passed as selectedOffset to every month
    // item and is not reset when initData changes.
    var currentSelectedMonth by remember { mutableStateOf(-1) }

    // Keyed by initData, so a new initData rebuilds the start date. An unparseable initData is
    // caught and yields null, which makes the row show the placeholder.
    var selectedCalendarStartDate by remember(initData) {
        mutableStateOf<Calendar?>(
            if (initData != null) {
                try {
                    val calendar = Calendar.getInstance()
                    val dateTime = LocalDateTime.parse(initData)
                    // Calendar months are zero-based, so monthNumber 5 becomes month 4. The time
                    // of day is forced to 00:00:00 local.
                    calendar.set(
                        dateTime.year,
                        dateTime.monthNumber - 1,
                        dateTime.dayOfMonth,
                        0, 0, 0
                    )
                    // The six-argument set leaves the millisecond field taken from the current
                    // time. Clearing it gives an exact local midnight.
                    calendar.set(Calendar.MILLISECOND, 0) // Reset milliseconds
                    calendar
                } catch (e: Exception) {
                    null
                }
            } else null
        )
    }

    // The end date starts empty and is only filled by the expiry callbacks or the predefined
    // defaults. Keying it to initData clears it together with the start date.
    var selectedCalendarEndDate by remember(initData) { mutableStateOf<Calendar?>(null) }

    // The picker reads its millis as a UTC day. The initData day is therefore rebuilt in UTC, at
    // noon, before taking millis. A null result (no initData or a parse failure) leaves the picker
    // without a preselected day.
    val todayMillis = remember(initData) {
        if (initData != null) {
            try {
                val dateTime = LocalDateTime.parse(initData)

                // Create calendar in UTC
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                calendar.set(
                    dateTime.year,
                    dateTime.monthNumber - 1,
                    dateTime.dayOfMonth,
                    12, // Noon of the selected day
                    0, 0
                )
                calendar.set(Calendar.MILLISECOND, 0)

                calendar.timeInMillis
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    // Dates selectable in the picker
    val minimalDate = calendarData?.minimalDate
    val maximalDate = calendarData?.maximalDate
    val customAvailability = calendarData?.customAvailability

    // The ticket's bounds and custom availability are wrapped here and handed to the picker as its
    // selectableDates.
    val selectableDates = FutureSelectableDates(
        minimumDate = minimalDate,
        maximumDate = maximalDate,
        customAvailability = customAvailability
    )

    // yearRange keeps navigation within this year and next. The initial selection comes from
    // todayMillis, so a valid initData opens the grid on that day.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = todayMillis,
        yearRange = IntRange(currentYear, currentYear + 1),
        selectableDates = selectableDates
    )


    // When true, the row is not clickable, the dropdown arrow is hidden and the selection effect
    // below does nothing.
    val isDatePredefined = calendarData?.calendarViewType.ticketCalendarViewType() == TicketCalendarViewType.PREDEFINED

    // Handle date selection
    LaunchedEffect(datePickerState.selectedDateMillis) {
        // The effect restarts on every change of the selected millis, including the first
        // composition. So a preselection from initData also reports onSelectedStartDate and starts
        // an expiry calculation without any tap.
        if (!isDatePredefined) {
            datePickerState.selectedDateMillis?.let { millis ->
                showCalendarPicker = false

                // Reading the millis in UTC recovers the picked day. That day is then rebuilt as
                // local midnight in selectedCalendar.
                val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                utcCalendar.timeInMillis = millis
                val selectedCalendar = Calendar.getInstance()
                // clear() zeroes every field, milliseconds included, before the date is set.
                // selectedLocalMillis is therefore exactly local midnight.
                selectedCalendar.clear()
                selectedCalendar.set(
                    utcCalendar.get(Calendar.YEAR),
                    utcCalendar.get(Calendar.MONTH),
                    utcCalendar.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0
                )
                val selectedLocalMillis = selectedCalendar.timeInMillis

                // The caller receives the UTC calendar built from the picker millis, not the
                // local-midnight copy kept in state.
                onSelectedStartDate(
                    utcCalendar
                        .toApiDateTimeString()
                )

                // The local-midnight copy drives the displayed start text and the expiry
                // calculation.
                selectedCalendarStartDate = Calendar.getInstance().apply {
                    timeInMillis = selectedLocalMillis
                }

                selectedCalendarStartDate?.let { current ->
                    appTicketDateValidityManager.calculateExpirationDate(
                        startDate = current,
                        calendarViewType = calendarData?.calendarViewType,
                        calculationValue = calendarData?.calculationValue,
                        calculationType = calendarData?.calculationType
                    ) { endDate ->
                        selectedCalendarEndDate = endDate
                    }
                }
            }
        }
    }

    // Runs once when the composable enters composition. It only seeds dates for the predefined
    // type when no initData was given, and both default strings must be present.
    LaunchedEffect(Unit) {
        if (isDatePredefined && initData == null) {
            val defaultDate = calendarData
            if (defaultDate?.defaultValidFrom != null && defaultDate.defaultValidTill != null) {

                val datePickerStartDate = Calendar.getInstance().apply {
                    // LocalDate.parse expects an ISO date. A malformed default throws out of this
                    // effect, because nothing catches it here. The three-argument set keeps the
                    // current time of day on the start date.
                    val dateTime = LocalDate.parse(defaultDate.defaultValidFrom)
                    set(dateTime.year, dateTime.monthNumber - 1, dateTime.dayOfMonth)
                }
                selectedCalendarStartDate = datePickerStartDate

                // The end date's hours, minutes and seconds are zeroed, unlike the start date
                // above.
                selectedCalendarEndDate = Calendar.getInstance().apply {
                    val dateTime = LocalDate.parse(defaultDate.defaultValidTill)
                    set(dateTime.year, dateTime.monthNumber - 1, dateTime.dayOfMonth, 0, 0, 0)
                }

                // Only onPredefinedStartData is called here, never onSelectedStartDate. The value
                // is formatted with withClearTime = true, and a null result is dropped.
                selectedCalendarStartDate?.let { current ->
                    current.toApiDateTimeString(
                        withClearTime = true,
                    )?.let { onPredefinedStartData.invoke(it) }
                }
            }
        }
    }

    // Restarts when initData or the start date changes. It fills a missing expiry for a start date
    // restored from initData. The predefined type is excluded because its end date comes from the
    // defaults.
    LaunchedEffect(initData, selectedCalendarStartDate) {
        if (initData != null &&
            selectedCalendarStartDate != null &&
            selectedCalendarEndDate == null &&
            !isDatePredefined
        ) {
            appTicketDateValidityManager.calculateExpirationDate(
                startDate = selectedCalendarStartDate!!,
                calendarViewType = calendarData?.calendarViewType,
                calculationValue = calendarData?.calculationValue,
                calculationType = calendarData?.calculationType
            ) { endDate ->
                selectedCalendarEndDate = endDate
            }
        }
    }

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping anywhere on the row opens the sheet, except for the predefined type.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = !isDatePredefined
                ) {
                    showCalendarPicker = true
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Weight 1f shares the row equally with the value side. The label shrinks between the
            // text and bodyMedium sizes to stay on one line.
            AutoResizeText(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.ticketPurchase_ticketStartDate),
                fontSizeRange = FontSizeRange(
                    text.fontSize.value.sp,
                    bodyMedium.fontSize.value.sp
                ),
                color = LannovikTheme.colors.fgSecondary70,
                maxLines = 1,
                style = bodyMedium
            )
            // With a start date, the row shows that date plus its expiry. Without one, it shows
            // the placeholder with the inline calendar icon.
            if (selectedCalendarStartDate != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End,
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(
                                    end = 4.dp
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.End
                        ) {
                            Text(
                                text = selectedCalendarStartDate.formatToDayAndMonthName(),
                                color = LannovikTheme.colors.fgDefault,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.End,
                                style = bodyMedium
                            )
                            // Until the expiry callback has delivered an end date, the expiry
                            // string is formatted with an empty argument.
                            Text(
                                text = stringResource(
                                    R.string.ticketPurchase_ticketEndDateExpires,
                                    selectedCalendarEndDate?.formatToDayAndMonthName() ?: ""
                                ),
                                color = LannovikTheme.colors.bgAccentTertiary,
                                maxLines = 1,
                                textAlign = TextAlign.End,
                                overflow = TextOverflow.Ellipsis,
                                style = smallMedium
                            )
                        }
                        // The arrow is shown only when the row is clickable.
                        if (!isDatePredefined) {
                            Icon(
                                painter = painterResource(R.drawable.ic_dropdown_arrow_down),
                                contentDescription = null,
                                modifier = Modifier.padding(start = 4.dp),
                                tint = LannovikTheme.colors.fgTertiary.copy(alpha = .5f)
                            )
                        }
                    }
                }
            } else
                Text(
                    modifier = Modifier.weight(1f),
                    text = datePickerPlaceholder,
                    color = LannovikTheme.colors.fgTertiary.copy(alpha = .5f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.End,
                    style = bodyMedium,
                    inlineContent = mapPlaceholder,
                )
        }
        // The separator line is always drawn under the row, whether or not a date is set.
        SeparatorLineView(20.dp)
    }

    // The sheet is composed only while the flag is true, so isVisible is always true when it is
    // passed.
    if (showCalendarPicker) {
        BaseBottomSheet(
            title = stringResource(R.string.ticketPurchase_ticketStartDate),
            isVisible = showCalendarPicker,
            content = {
                if (calendarData?.calendarViewType.ticketCalendarViewType() == TicketCalendarViewType.DAYS) {
                    // One accent colour is shared by navigation, the current year, the selected
                    // year, the selected day and the today marker.
                    val coralColor = Color(255, 59, 48)

                    // With the title, the headline and the mode toggle removed, only the grid
                    // remains. A tap updates datePickerState, and the effect above then reports
                    // the date and closes the sheet.
                    DatePicker(
                        state = datePickerState,
                        colors = DatePickerDefaults.colors(
                            containerColor = LannovikTheme.colors.bgDrawer,
                            weekdayContentColor = LannovikTheme.colors.fgSecondary70,
                            navigationContentColor = coralColor,
                            currentYearContentColor = coralColor,
                            selectedYearContainerColor = coralColor,
                            dayContentColor = LannovikTheme.colors.fgDefault,
                            disabledDayContentColor = LannovikTheme.colors.fgSecondary,
                            selectedDayContainerColor = coralColor,
                            todayContentColor = coralColor,
                            todayDateBorderColor = coralColor,
                        ),
                        title = null,
                        headline = null,
                        showModeToggle = false
                    )
                } else {
                    // Every view type other than DAYS, including a null calendarData, gets the
                    // month list built from the ticket's min and max dates.
                    val monthList = calculateMonthRange(
                        calendarData?.minimalDate,
                        calendarData?.maximalDate
                    )
                    // Only the first four offsets are listed. The full list is still passed to
                    // each item as monthRange.
                    val lazyMonthList = monthList.take(4)
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = 24.dp, vertical = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        itemsIndexed(items = lazyMonthList) { position, item ->
                            MonthSelectorCalendarItem(
                                monthOffset = item,
                                selectedOffset = currentSelectedMonth,
                                monthRange = monthList,
                                calendar = null
                            ) { monthOffset ->
                                val selectedMonth = Calendar.getInstance()
                                // The day is set to 1 before adding months, so the result is the
                                // first day of the target month. Calendar.add carries over the
                                // year, so month 11 plus offset 2 gives month 1 of the next year.
                                selectedMonth.set(Calendar.DAY_OF_MONTH, 1)
                                selectedMonth.add(Calendar.MONTH, monthOffset)
                                selectedMonth.clearTime()
                                selectedCalendarStartDate = selectedMonth

                                // The expiry for the chosen month arrives later through the
                                // callback. The start text updates immediately.
                                appTicketDateValidityManager.calculateExpirationDate(
                                    startDate = selectedMonth,
                                    calendarViewType = calendarData?.calendarViewType,
                                    calculationValue = calendarData?.calculationValue,
                                    calculationType = calendarData?.calculationType
                                ) { endDate ->
                                    selectedCalendarEndDate = endDate
                                }

                                // Storing the offset lets the month items mark the current choice
                                // the next time the sheet opens.
                                currentSelectedMonth = monthOffset
                                // The caller receives the offset first and then the formatted
                                // first-of-month start. After that the sheet closes.
                                onMonthSelected.invoke(monthOffset)
                                onSelectedStartDate.invoke(
                                    selectedMonth.toApiDateTimeString(
                                        withClearTime = true,
                                    )
                                )
                                showCalendarPicker = false
                            }
                        }
                    }
                }
            },
            skipPartiallyExpanded = true,
            showCloseButton = true,
            onDismiss = {
                showCalendarPicker = false
            }
        )
    }
}

/**
 * Returns month offsets relative to the current month of debugDate (a clone) or of now. The range
 * runs from the min date's offset to the max date's offset, inclusive, and both ends are clamped
 * at zero. Only year and month count. For example, with current month index 10, a min in month 0
 * of next year gives 12 + (0 - 10) = 2. A max in month 2 of next year gives 4, so the result is
 * [2, 3, 4].
 */
private fun calculateMonthRange(
    minimalDate: String?,
    maximalDate: String?,
    debugDate: Calendar? = null
): List<Int> {
    val calendar = debugDate?.clone() as? Calendar
        ?: Calendar.getInstance() // Uses current date by default

    val currentMonth = calendar.get(Calendar.MONTH)
    val currentYear = calendar.get(Calendar.YEAR)

    // Parse minimal date
    val startOffset = if (minimalDate.isNullOrEmpty()) {
        0
    } else {
        val minDate = Calendar.getInstance()
        val minDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The string must begin with a yyyy-MM-dd date. SimpleDateFormat.parse ignores trailing
        // text, and it throws ParseException if no date can be read, which is not caught here.
        minDate.time = minDateFormat.parse(minimalDate)

        ((minDate.get(Calendar.YEAR) - currentYear) * 12 +
                (minDate.get(Calendar.MONTH) - currentMonth)).coerceAtLeast(0)
    }

    // Parse maximal date
    val endOffset = if (maximalDate.isNullOrEmpty()) {
        // Without a maximum, the default range is [0, 1, 2], or empty if the minimum's offset is
        // above 2.
        2 // Default end offset in months
    } else {
        val maxDate = Calendar.getInstance()
        val maxDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        maxDate.time = maxDateFormat.parse(maximalDate)

        ((maxDate.get(Calendar.YEAR) - currentYear) * 12 +
                (maxDate.get(Calendar.MONTH) - currentMonth)).coerceAtLeast(0)
    }

    // Ensure valid range
    return if (endOffset >= startOffset) {
        (startOffset..endOffset).toList()
    } else {
        // A maximum that falls in an earlier month than the minimum gives no offsets, so the sheet
        // lists no months.
        emptyList()
    }
}
