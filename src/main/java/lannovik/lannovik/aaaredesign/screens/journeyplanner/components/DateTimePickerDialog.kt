/*
 * Lets the user pick a date and time in a two-step bottom sheet, and formats the chosen value for
 * display on a card. DateTimePickerBottomSheet parses the incoming string and uses it to set up a
 * date picker and a 24-hour time picker. It moves from the date step to the time step once a new
 * day is tapped, and the step indicators and Back button switch steps by hand. Confirm joins the
 * picked day and time, moves past values forward and hands back a local date-time string ending in
 * ".000Z", while Now hands back null. formatDateTimeForDisplay reads that same string form and
 * null, so the two functions must keep one format.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.material3.ExperimentalMaterial3Api
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Bottom sheet do wyboru daty i godziny.
 * Pokazuje DatePicker najpierw, potem TimePicker po wybraniu daty
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTimePickerBottomSheet(
    isVisible: Boolean,
    selectedDateTime: String?,
    onDismiss: () -> Unit,
    onDateTimeSelected: (String?) -> Unit
) {
    // Returning before any remember call means the step and picker states leave composition while
    // the sheet is hidden, so each reopening starts again at the date step with values taken from
    // selectedDateTime.
    if (!isVisible) return

    // Parsuj początkową datę
    val initialDate = if (selectedDateTime != null) {
        try {
            // Tried in order: a local ISO date-time (trailing "Z" and ".000" ignored), then an ISO
            // instant converted to the system zone, then now. Unparseable input never throws out
            // of the composable.
            LocalDateTime.parse(selectedDateTime.removeSuffix("Z").removeSuffix(".000"), DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        } catch (e: Exception) {
            try {
                // Spróbuj parsować jako ISO instant
                val instant = java.time.Instant.parse(selectedDateTime)
                instant.atZone(ZoneId.systemDefault()).toLocalDateTime()
            } catch (e2: Exception) {
                // A string that fails both parsers opens the pickers on the current day and time
                // instead of failing.
                LocalDateTime.now()
            }
        }
    } else {
        // Null means "now" here, the same value the Now button sends and that
        // formatDateTimeForDisplay shows with the now string.
        LocalDateTime.now()
    }

    // Stan kroku: 0 = DatePicker, 1 = TimePicker
    var currentStep by remember { mutableIntStateOf(0) }

    // Minimalna data - początek dzisiejszego dnia, maksymalna - koniec dnia za 2 tygodnie
    val minDateMillis = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    // Both bounds are epoch millis in UTC, matching how the date picker reports each day as its
    // midnight in UTC. Ending at 23:59:59 keeps the day fourteen days ahead inside the range, so
    // today plus the next 14 days, 15 days in all, can be selected.
    val maxDateMillis = LocalDate.now().plusDays(14).atTime(23, 59, 59).atZone(ZoneOffset.UTC).toInstant().toEpochMilli()

    // DatePicker - startuje od początkowej daty lub dzisiaj
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialDate.atZone(ZoneOffset.UTC).toInstant().toEpochMilli(),
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // The range check is inclusive: today's midnight equals minDateMillis and passes,
                // yesterday falls one day below it, and the fifteenth day ahead starts after
                // maxDateMillis and fails.
                return utcTimeMillis in minDateMillis..maxDateMillis
            }

            // Dozwolony bieżący i następny rok
            override fun isSelectableYear(year: Int): Boolean {
                // Only this year and the next one can be picked in the year list; the day range
                // above still decides which days can actually be tapped.
                val currentYear = LocalDate.now().year
                return year in currentYear..currentYear + 1
            }
        }
    )

    // TimePicker - startuje od godziny początkowej
    val timePickerState = rememberTimePickerState(
        initialHour = initialDate.hour,
        initialMinute = initialDate.minute,
        is24Hour = true
    )

    // Flaga pierwszego uruchomienia efektu i data zaznaczona przy otwarciu
    val isInitialized = remember { mutableStateOf(false) }
    // Read once on first composition, so later recompositions keep comparing against the day that
    // was selected when the sheet opened, not the current selection.
    val initialDateMillis = remember { datePickerState.selectedDateMillis }

    // Automatycznie przejdź do kroku 1 po wybraniu daty (nie przy otwarciu modala)
    LaunchedEffect(datePickerState.selectedDateMillis) {
        // Flaga inicjalizacji - pomiń pierwsze wywołanie przy otwarciu sheeta
        if (!isInitialized.value) {
            // The effect also runs once when it enters composition, carrying the opening value;
            // that run only sets the flag, so the sheet does not jump to the time step by itself.
            isInitialized.value = true
            return@LaunchedEffect
        }

        // Jeśli dateMillis zmieniło się (wybrano nową datę) i jesteśmy w kroku 0 -> przejdź do kroku 1
        if (datePickerState.selectedDateMillis != null &&
            datePickerState.selectedDateMillis != initialDateMillis &&
            currentStep == 0) {
            // Krótkie opóźnienie przed przejściem do wyboru godziny
            kotlinx.coroutines.delay(300)
            // The effect is keyed on the selection, so tapping another day during the 300 ms wait
            // cancels this run and starts a new one; the step changes only after a wait finishes
            // uninterrupted.
            currentStep = 1
        }
    }

    // The title follows currentStep, so it changes together with the indicators and with the
    // picker shown below.
    val title = if (currentStep == 0) {
        stringResource(R.string.journeyPlanner_selectDate)
    } else {
        stringResource(R.string.journeyPlanner_selectHour)
    }

    // Hiding is already handled by the early return, so the sheet is always shown once this point
    // is reached.
    BaseBottomSheet(
        isVisible = true,
        onDismiss = onDismiss,
        title = title,
        titleFontWeight = FontWeight.SemiBold,
        showCloseButton = true,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Indicators (krok 1: data, krok 2: godzina)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Krok 1: Data
                    StepIndicator(
                        isActive = currentStep == 0,
                        label = stringResource(R.string.journeyPlanner_date),
                        onClick = { currentStep = 0 }
                    )

                    Spacer(modifier = Modifier.width(24.dp))

                    // Krok 2: Godzina
                    StepIndicator(
                        isActive = currentStep == 1,
                        label = stringResource(R.string.journeyPlanner_hour),
                        onClick = {
                            if (datePickerState.selectedDateMillis != null) {
                                // The time step can be opened by hand only after a day is
                                // selected; Confirm still falls back to today if no day is set.
                                currentStep = 1
                            }
                        }
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Content - DatePicker lub TimePicker
                if (currentStep == 0) {
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Title, headline and the mode toggle are turned off, so only the calendar
                        // grid shows; which days can be chosen comes from the SelectableDates
                        // given to datePickerState.
                        DatePicker(
                            state = datePickerState,
                            modifier = Modifier,
                            colors = DatePickerDefaults.colors(
                                containerColor = LannovikTheme.colors.bgDrawer,
                                weekdayContentColor = LannovikTheme.colors.fgSecondary70,
                                navigationContentColor = Color(0xFFFF3B30),
                                currentYearContentColor = Color(0xFFFF3B30),
                                selectedYearContainerColor = Color(0xFFFF3B30),
                                dayContentColor = LannovikTheme.colors.fgDefault,
                                disabledDayContentColor = LannovikTheme.colors.fgSecondary,
                                selectedDayContainerColor = Color(0xFFFF3B30),
                                todayContentColor = Color(0xFFFF3B30),
                                todayDateBorderColor = Color(0xFFFF3B30)
                            ),
                            title = null,
                            headline = null,
                            showModeToggle = false
                        )
                    }
                } else {
                    // Hour and minute are read from timePickerState only when Confirm is pressed,
                    // and they survive switching back to the date step because the state is
                    // remembered above.
                    TimePicker(
                        state = timePickerState,
                        modifier = Modifier,
                        colors = TimePickerDefaults.colors(
                            clockDialColor = LannovikTheme.colors.bgDrawer,
                            clockDialSelectedContentColor = Color.White,
                            clockDialUnselectedContentColor = LannovikTheme.colors.fgDefault,
                            selectorColor = Color(0xFFFF3B30),
                            containerColor = LannovikTheme.colors.bgDrawer,
                            periodSelectorBorderColor = Color(0xFFFF3B30),
                            periodSelectorSelectedContainerColor = Color(0xFFFF3B30),
                            periodSelectorUnselectedContainerColor = Color.Transparent,
                            periodSelectorSelectedContentColor = Color.White,
                            periodSelectorUnselectedContentColor = LannovikTheme.colors.fgDefault,
                            timeSelectorSelectedContainerColor = Color(0xFFFF3B30).copy(alpha = 0.2f),
                            timeSelectorUnselectedContainerColor = LannovikTheme.colors.fgSecondary.copy(alpha = 0.1f),
                            timeSelectorSelectedContentColor = Color(0xFFFF3B30),
                            timeSelectorUnselectedContentColor = LannovikTheme.colors.fgDefault,
                        )
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Przyciski akcji
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Przycisk "Teraz" po lewej
                    Text(
                        text = stringResource(R.string.journeyPlanner_now),
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                // Sends null for "now" from either step, ignoring any picked date
                                // or time, and then closes the sheet.
                                onDateTimeSelected(null)
                                onDismiss()
                            }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        color = LannovikTheme.colors.fgAccent,
                        fontWeight = FontWeight.Medium
                    )

                    // Prawa strona - Wstecz i Potwierdź (widoczne tylko w kroku 1)
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Przycisk "Wstecz" - tylko w kroku 1
                        if (currentStep == 1) {
                            // Going back keeps the selected day, and the selection does not
                            // change, so the auto-advance effect stays idle until a different day
                            // is tapped.
                            Text(
                                text = stringResource(R.string.journerPlanner_back),
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable { currentStep = 0 }
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                color = LannovikTheme.colors.fgDefault
                            )

                            Spacer(modifier = Modifier.width(8.dp))

                            // Przycisk "Potwierdź" - z tłem fgAccent o przezroczystości 0.1
                            Text(
                                text = stringResource(R.string.journeyPlanner_confirm),
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(LannovikTheme.colors.fgAccent.copy(alpha = 0.1f))
                                    .clickable {
                                        // Pobierz datę z DatePicker
                                        val selectedDateMillis = datePickerState.selectedDateMillis
                                        // The picker reports the day as epoch millis, which are
                                        // read back in UTC to get the calendar date.
                                        val selectedDate = if (selectedDateMillis != null) {
                                            Instant.ofEpochMilli(selectedDateMillis)
                                                .atZone(ZoneOffset.UTC)
                                                .toLocalDate()
                                        } else {
                                            // Used only when no day is selected; the picked time
                                            // is then applied to today.
                                            LocalDate.now()
                                        }

                                        // Połącz z godziną z TimePicker
                                        val selectedTime = LocalTime.of(timePickerState.hour, timePickerState.minute)
                                        // For example, day D with 14:05 on the dial becomes D at
                                        // 14:05 with seconds and nanos at zero, since LocalTime.of
                                        // takes only the hour and minute.
                                        var selectedDateTime = LocalDateTime.of(selectedDate, selectedTime)

                                        // Sprawdź czy wybrana data nie jest w przeszłości
                                        val now = LocalDateTime.now()
                                        // A past result is moved forward rather than rejected. For
                                        // example, picking 08:00 today at 10:30 gives 10:31 today,
                                        // with seconds and nanos set to zero.
                                        if (selectedDateTime.isBefore(now)) {
                                            selectedDateTime = now.plusMinutes(1).withSecond(0).withNano(0)
                                        }

                                        // Format jako ISO string czasu lokalnego z sufiksem ".000Z"
                                        val isoString = selectedDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + ".000Z"
                                        // For the 14:05 example the string is the date followed by
                                        // "T14:05:00.000Z". ISO_LOCAL_DATE_TIME prints the seconds
                                        // but no fraction when nanos are zero, and the suffix is
                                        // added as plain text, not produced by a UTC conversion.
                                        // The value is sent before onDismiss closes the sheet.
                                        onDateTimeSelected(isoString)
                                        onDismiss()
                                    }
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                color = LannovikTheme.colors.fgAccent,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Wskaźnik kroku - pasek + tekst pod spodem
 */
@Composable
private fun StepIndicator(
    isActive: Boolean,
    label: String,
    onClick: () -> Unit
) {
    // An active step gets the accent bar and full text color; an inactive one gets a bgDrawer bar
    // at 30% alpha and fgDefault70 text.
    val barColor = if (isActive) {
        LannovikTheme.colors.fgAccent
    } else {
        LannovikTheme.colors.bgDrawer.copy(alpha = 0.3f)
    }

    val textColor = if (isActive) {
        LannovikTheme.colors.fgDefault
    } else {
        LannovikTheme.colors.fgDefault70
    }

    // The whole column is the click target, clipped to rounded corners so the ripple follows that
    // shape; the padding comes after clickable, so it lies inside the touch area.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Pasek koloru
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(barColor)
        )

        // Margines między paskiem a tekstem
        Spacer(modifier = Modifier.height(4.dp))

        // Etykieta pod spodem
        Text(
            text = label,
            color = textColor,
            fontSize = 12.sp
        )
    }
}

/**
 * Formatuje datę/czas do wyświetlenia na karcie
 */
fun formatDateTimeForDisplay(context: Context, isoDateTime: String?, locale: Locale = Locale("pl", "PL")): String {
    // Null is the value the Now button sends, shown with the same string resource as that button.
    if (isoDateTime == null) {
        return context.getString(R.string.journeyPlanner_now)
    }

    // Any parse failure returns the fixed text in the catch instead of a string resource.
    return try {
        // Strips the suffix that Confirm adds, so "...T14:05:00.000Z" becomes "...T14:05:00" and
        // is read as local time with no zone shift.
        val dateTime = LocalDateTime.parse(
            isoDateTime.removeSuffix("Z").removeSuffix(".000"),
            DateTimeFormatter.ISO_LOCAL_DATE_TIME
        )

        // Today and tomorrow come from the system clock and zone on each call, so the same string
        // can show as tomorrow on one day and as today on the next.
        val today = LocalDate.now()
        val tomorrow = today.plusDays(1)

        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        // The default locale is Polish, so month abbreviations come out in Polish unless the
        // caller passes another locale; "d MMM" leaves out the year.
        val dateFormatter = DateTimeFormatter.ofPattern("d MMM", locale)

        val date = dateTime.toLocalDate()

        // A value two days ahead at 09:30 shows as the day number and short month name followed by
        // ", 09:30"; for today or tomorrow, the matching string resource takes the place of the
        // date.
        when {
            date == today -> "${context.getString(R.string.journeyPlanner_today)}, ${dateTime.format(timeFormatter)}"
            date == tomorrow -> "${context.getString(R.string.journeyPlanner_tomorrow)}, ${dateTime.format(timeFormatter)}"
            else -> "${dateTime.format(dateFormatter)}, ${dateTime.format(timeFormatter)}"
        }
    } catch (e: Exception) {
        "Teraz"
    }
}
