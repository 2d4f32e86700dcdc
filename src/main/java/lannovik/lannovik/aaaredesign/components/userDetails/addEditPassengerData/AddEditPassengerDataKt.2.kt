package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.DefaultAppSwitcher
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.boldUppercasedText
import lannovik.lannovik.aaaredesign.utils.extensions.isPeselValid
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateOfBirth
import lannovik.lannovik.aaaredesign.utils.timeUtils.toApiDateTimeString

private const val MAX_PESEL_LENGTH = 11

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PeselInputStep(
    formData: PassengerFormData,
    isLoading: Boolean = false,
    allowDateOfBirthInstead: Boolean = false,
    onFormDataChange: (PassengerFormData) -> Unit,
) {
    // Kept only in this composable, so the switch starts off each time it enters composition, even
    // when formData already has a date of birth.
    var useDateOfBirthInstead by remember { mutableStateOf(false) }
    var showBirthDatePicker by remember { mutableStateOf(false) }
    // Seeded from formData once; later changes to formData.dateOfBithth do not update this field
    // until it leaves composition.
    var selectedDataOfBirth by remember {
        mutableStateOf(formData.dateOfBithth?.toFormattedDateOfBirth())
    }
    val currentCity by LocalUserState.current.appCityManger.currentCity.collectAsState()

    // Only the form is replaced by the spinner; the date picker sheet below can still show while
    // loading.
    if (isLoading) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        Column(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 24.dp),
                text = stringResource(R.string.peselValue).uppercase(),
                style = bodyMedium,
                color = LannovikTheme.colors.fgSecondary70
            )
            // The note appears only when the date-of-birth alternative is not offered. With no
            // current city it never appears.
            if (currentCity?.let { enumCityIdToAppCity(it.cityId) } == AppCity.GRUDZIADZ && !allowDateOfBirthInstead) {
                Text(
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp),
                    text = stringResource(R.string.paselGrudziadzAlternateInfo).boldUppercasedText(),
                    style = text,
                    color = LannovikTheme.colors.fgSecondary70,
                    textAlign = TextAlign.Justify
                )
            }
            // Locked while the date of birth is used in place of the PESEL.
            AppInputText(
                isEnabled = !useDateOfBirthInstead,
                value = formData.pesel,
                labelText = stringResource(R.string.peselValue).uppercase(),
                onClearClick = { onFormDataChange(formData.copy(pesel = "")) },
                showClearIcon = formData.pesel.isNotEmpty(),
                onValueChange = { value -> onFormDataChange(formData.copy(pesel = value)) },
                maxLines = 1,
                readOnly = useDateOfBirthInstead,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLength = MAX_PESEL_LENGTH
            )
            // The check waits for all 11 digits, so partial input is not flagged. It is skipped
            // when a date of birth may be given instead.
            if (formData.pesel.length == MAX_PESEL_LENGTH && !formData.pesel.isPeselValid() && !allowDateOfBirthInstead) {
                WarningIconMessage(
                    modifier = Modifier.padding(start = 24.dp),
                    message = stringResource(R.string.peselIncorrectValue)
                )
            }
            if (allowDateOfBirthInstead) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    DefaultAppSwitcher(
                        modifier = Modifier,
                        text = stringResource(R.string.passengerDateOfBirth_asPeselAlternative),
                        isTextBold = false,
                        onCheckedChange = { isChecked ->
                            useDateOfBirthInstead = isChecked
                            if (isChecked) {
                                // Turning the switch on clears the PESEL, so the form never holds
                                // both a PESEL and a chosen date.
                                onFormDataChange(formData.copy(pesel = ""))
                            } else {
                                // Turning it off clears the date both in the shown field and in
                                // the form data.
                                selectedDataOfBirth = null
                                onFormDataChange(formData.copy(dateOfBithth = null))
                            }
                        }
                    )
                    // Read-only field; the date is chosen in the bottom sheet picker
                    AppInputText(
                        modifier = Modifier.fillMaxWidth(),
                        isEnabled = useDateOfBirthInstead,
                        value = selectedDataOfBirth ?: "",
                        labelText = stringResource(R.string.passengerDateOfBirth_placeholder).uppercase(),
                        horizontalPadding = 0.dp,
                        onClearClick = {},
                        onValueChange = {},
                        maxLines = 1,
                        readOnly = true,
                        isClickable = useDateOfBirthInstead,
                        onClick = { showBirthDatePicker = true }
                    )
                }
            }
        }
    }
    if (showBirthDatePicker) {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val todayMillis = System.currentTimeMillis()
        // With no stored date, the picker opens 30 years back on today's month and day instead of
        // on the current month.
        val defaultDisplayedMonthMillis = Calendar.getInstance().apply {
            set(Calendar.YEAR, currentYear - 30)
            set(Calendar.MONTH, currentMonth)
            set(Calendar.DAY_OF_MONTH, currentDay)
        }.timeInMillis
        // Recomputed only when the shown date text changes.
        val initialSelectedDateMillis = remember(selectedDataOfBirth) {
            selectedDataOfBirth?.let { dateText ->
                try {
                    // Accepts the displayed "dd.MM.yyyy" form or ISO "yyyy-MM-dd"; any other text
                    // falls to the catch.
                    val date = if (dateText.contains(".")) {
                        LocalDate.parse(dateText, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                    } else {
                        LocalDate.parse(dateText)
                    }
                    Calendar.getInstance().apply {
                        set(date.year, date.monthValue - 1, date.dayOfMonth + 1, 0, 0, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.timeInMillis
                } catch (e: Exception) {
                    // An unparsable date opens the picker with nothing selected, on the default
                    // month.
                    null
                }
            }
        }
        // The year list runs from 100 years ago up to the current year, so a stored date outside
        // that range cannot be reached by scrolling.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = initialSelectedDateMillis,
            initialDisplayedMonthMillis = initialSelectedDateMillis ?: defaultDisplayedMonthMillis,
            yearRange = IntRange(currentYear - 100, currentYear),
            selectableDates = object : SelectableDates {
                // Today stays selectable and later days are disabled; the picker passes the start
                // of each day in UTC, which is compared with the current instant.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean = utcTimeMillis <= todayMillis
            }
        )
        // Without this guard, opening the picker with an existing date would fire the effect at
        // once, send that same date back and close the sheet before the user could pick.
        var hasInitialized by remember { mutableStateOf(false) }
        LaunchedEffect(datePickerState.selectedDateMillis) {
            // The first run only reflects the initial selection
            if (!hasInitialized) {
                hasInitialized = true
                return@LaunchedEffect
            }
            datePickerState.selectedDateMillis?.let { millis ->
                val formattedDate = Calendar.getInstance().apply {
                    timeInMillis = millis
                }.toApiDateTimeString().toFormattedDateOfBirth()
                selectedDataOfBirth = formattedDate
                onFormDataChange(formData.copy(dateOfBithth = formattedDate))
                // Any real selection closes the sheet, so one tap picks the date and the user does
                // not confirm it separately.
                showBirthDatePicker = false
            }
        }
        // Stays composed while the flag is set; isHidden follows the same flag so the sheet can
        // hide when it is dismissed.
        BaseBottomSheet(
            isVisible = true,
            content = {
                DatePicker(
                    state = datePickerState,
                    colors = DatePickerDefaults.colors(
                        containerColor = LannovikTheme.colors.bgDrawer,
                        navigationContentColor = Color(255, 59, 48),
                        selectedDayContainerColor = Color(255, 59, 48),
                        todayDateBorderColor = Color(255, 59, 48),
                        selectedYearContainerColor = Color(255, 59, 48),
                        todayContentColor = Color(255, 59, 48),
                        currentYearContentColor = Color(255, 59, 48),
                        weekdayContentColor = LannovikTheme.colors.fgSecondary70,
                        dayContentColor = LannovikTheme.colors.fgDefault,
                        disabledDayContentColor = LannovikTheme.colors.fgSecondary
                    ),
                    title = null,
                    headline = null,
                    showModeToggle = false
                )
            },
            isHidden = !showBirthDatePicker,
            subtitle = null,
            showCloseButton = true,
            isDraggable = true,
            title = stringResource(R.string.passengerDateOfBirth_selectDateOfBirth),
            showHeader = true,
            isScrollable = true,
            onDismissRequest = { showBirthDatePicker = false }
        )
    }
}
