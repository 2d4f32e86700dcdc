/*
 * Renders two steps of the passenger form as Compose UI: an address step and a PESEL step that can
 * offer a date of birth instead. Neither step stores the form data. Each edit builds a copy of
 * PassengerFormData and passes it to the caller's callback, which must pass the new value back in
 * before the field shows the change. The address step reports the field the user is in through a
 * string key ("city", "zipCode", "streetName") and reads it back as activeField to decide when to
 * show warnings. The PESEL step keeps local state for the switch, the picker sheet and the shown
 * date, and writes a picked day into the form data.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.extensions.isZipCodeValid
import lannovik.lannovik.aaaredesign.utils.visualTransformations.ZipCodeVisualTransformation
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.views.DefaultAppSwitcher
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.boldUppercasedText
import lannovik.lannovik.aaaredesign.utils.extensions.isPeselValid
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateOfBirth
import lannovik.lannovik.aaaredesign.utils.timeUtils.toApiDateTimeString
import androidx.compose.ui.focus.FocusState

/**
 * Adres pasażera: miasto, kod pocztowy i ulica, z ostrzeżeniami walidacji.
 * Podczas ładowania pokazuje tylko wskaźnik postępu.
 */
@Composable
internal fun AddressInputStep(
    data: PassengerFormData,
    activeField: String,
    isLoading: Boolean = false,
    onUpdate: (PassengerFormData) -> Unit,
    onFocusChange: (String) -> Unit
) {
    // While loading, no input field is composed, so neither onUpdate nor onFocusChange can fire
    // until isLoading turns false.
    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        Column(
            modifier = Modifier.padding(
                top = 16.dp,
                bottom = 20.dp
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // City
            Text(
                text = stringResource(R.string.cityTitle),
                modifier = Modifier.padding(start = 24.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )
            // Aktualizacja pola city.
            AppInputText(
                modifier = Modifier.onFocusChanged { if (it.isFocused) onFocusChange("city") },
                value = data.city,
                placeholder = stringResource(R.string.cityTitle),
                onClick = { onUpdate(data) },
                onValueChange = { newValue ->
                    onUpdate(data.copy(city = newValue))
                    if (activeField != "city") onFocusChange("city")
                },
                maxLines = 1,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text
                )
            )
            // Miasto musi mieć co najmniej dwa znaki i nie może składać się z samych cyfr.
            if ((data.city.length < 2 && activeField != "city" && data.city.isNotEmpty()) ||
                (data.city.length >= 2 && TextUtils.isDigitsOnly(data.city))
            ) {
                // Worked cases: "A" warns only after the user leaves the city field (activeField
                // is no longer "city"). "12" warns at once, even while typing, because the
                // digits-only branch ignores focus. An empty city never warns.
                WarningIconMessage(
                    modifier = Modifier.padding(start = 24.dp),
                    message = stringResource(R.string.cityNameIncorrect)
                )
            }

            SeparatorLineView()
            // ZIP
            Text(
                text = stringResource(R.string.zipCodeTitle),
                modifier = Modifier.padding(start = 24.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )
            // Aktualizacja pola zipCode.
            AppInputText(
                modifier = Modifier.onFocusChanged { if (it.isFocused) onFocusChange("zipCode") },
                value = data.zipCode,
                placeholder = stringResource(R.string.zipCodeTitle),
                onClick = { onUpdate(data) },
                onValueChange = { newValue ->
                    onUpdate(data.copy(zipCode = newValue))
                    if (activeField != "zipCode") onFocusChange("zipCode")
                },
                maxLines = 1,
                visualTransformation = ZipCodeVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLength = 5
            )
            // True whenever the digit count is not exactly five, so isZipCodeValid is only checked
            // on a full code. Counting digits rather than length means characters that are not
            // digits never count toward the five.
            val zipValid = data.zipCode.count { it.isDigit() } != 5 || data.zipCode.isZipCodeValid()
            // True for an empty field, while the zip field is active, or once at least five digits
            // are present. Partial input is therefore only flagged after the user leaves the
            // field.
            val focusedOrEmpty =
                data.zipCode.isEmpty() || activeField == "zipCode" || data.zipCode.count { it.isDigit() } >= 5

            // Example: "123" while activeField is "city" gives zipValid true and focusedOrEmpty
            // false, so it warns. "12345" warns only if isZipCodeValid rejects it. "123" while
            // still in the zip field does not warn.
            if (!zipValid || !focusedOrEmpty) {
                WarningIconMessage(
                    modifier = Modifier.padding(start = 24.dp),
                    message = stringResource(R.string.zipCodeIncorrect),
                    textAlign = TextAlign.Start
                )
            }
            SeparatorLineView()
            // Street name
            Text(
                text = stringResource(R.string.streetNameTitle),
                modifier = Modifier.padding(start = 24.dp),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium
            )
            // Aktualizacja pola street name.
            AppInputText(
                modifier = Modifier.onFocusChanged { if (it.isFocused) onFocusChange("streetName") },
                value = data.streetName,
                placeholder = stringResource(R.string.streetNameTitle) + " 123/45",
                onClick = { onUpdate(data) },
                onValueChange = { newValue ->
                    onUpdate(data.copy(streetName = newValue))
                    if (activeField != "streetName") onFocusChange("streetName")
                },
                maxLines = 1,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text
                )
            )
        }
    }
}

/**
 * Caps the PESEL input length and is the exact length at which the checksum warning is considered.
 */
private const val MAX_PESEL_LENGTH = 11

/**
 * Shows the PESEL field. When allowDateOfBirthInstead is set, it also shows a switch that disables
 * the PESEL field and enables a read-only date field. Tapping that field opens a date picker in a
 * bottom sheet. The opt-in covers the experimental Material3 date picker APIs used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PeselInputStep(
    formData: PassengerFormData,
    isLoading: Boolean = false,
    allowDateOfBirthInstead: Boolean = false,
    onFormDataChange: (PassengerFormData) -> Unit,
) {
    // Starts false each time this step enters composition, even if formData already holds a date
    // of birth. The switch state is not derived from the form data.
    var useDateOfBirthInstead by remember { mutableStateOf(false) }
    var showBirthDatePicker by remember { mutableStateOf(false) }
    // Seeded once from formData because remember has no key. Later outside changes to dateOfBithth
    // do not refresh the shown text; only the switch and the picker update it.
    var selectedDataOfBirth by remember {
        mutableStateOf(formData.dateOfBithth?.toFormattedDateOfBirth())
    }
    // Collected as state so the Grudziadz notice appears or disappears when the current city
    // changes.
    val currentCity by LocalUserState.current.appCityManger.currentCity.collectAsState()

    // Only the form column is swapped for the spinner. The picker sheet further down sits outside
    // this branch, so an open sheet stays shown while loading.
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
            // A null city makes the let yield null, which never equals GRUDZIADZ, so no notice is
            // shown. The notice is also hidden whenever the date alternative is offered.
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
            // With the date switch on, the PESEL field is both disabled and read-only. The
            // trailing icon appears only when there is text and clears it to an empty string.
            AppInputText(
                enabled = !useDateOfBirthInstead,
                value = formData.pesel,
                placeholder = stringResource(R.string.peselValue).uppercase(),
                trailingIconAction = { onFormDataChange(formData.copy(pesel = "")) },
                showTrailingIcon = formData.pesel.isNotEmpty(),
                onValueChange = { value -> onFormDataChange(formData.copy(pesel = value)) },
                maxLines = 1,
                readOnly = useDateOfBirthInstead,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLength = MAX_PESEL_LENGTH
            )
            // The warning appears only at exactly 11 characters. It is suppressed whenever the
            // date alternative is allowed, even if the switch is off.
            if (formData.pesel.length == MAX_PESEL_LENGTH && !formData.pesel.isPeselValid() && !allowDateOfBirthInstead) {
                WarningIconMessage(
                    modifier = Modifier.padding(start = 24.dp),
                    message = stringResource(R.string.peselIncorrectValue)
                )
            }
            // The switch and date field exist only when the caller allows a date of birth in place
            // of a PESEL.
            if (allowDateOfBirthInstead) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    DefaultAppSwitcher(
                        modifier = Modifier,
                        switchTitle = stringResource(R.string.passengerDateOfBirth_asPeselAlternative),
                        onCheckedChange = { isChecked ->
                            useDateOfBirthInstead = isChecked
                            if (isChecked) {
                                // Turning the switch on clears the PESEL. Turning it off clears
                                // both the local text and the form's date of birth, so the form
                                // keeps at most one of the two identifiers from this switch.
                                onFormDataChange(formData.copy(pesel = ""))
                            } else {
                                // Cleared locally as well because selectedDataOfBirth is not
                                // re-read from formData.
                                selectedDataOfBirth = null
                                onFormDataChange(formData.copy(dateOfBithth = null))
                            }
                        }
                    )
                    // Read-only field; the date is chosen in the bottom sheet picker
                    AppInputText(
                        modifier = Modifier.fillMaxWidth(),
                        enabled = useDateOfBirthInstead,
                        value = selectedDataOfBirth ?: "",
                        placeholder = stringResource(R.string.passengerDateOfBirth_placeholder).uppercase(),
                        horizontalPadding = 0.dp,
                        trailingIconAction = {},
                        onValueChange = {},
                        maxLines = 1,
                        readOnly = true,
                        hasCustomClickAction = useDateOfBirthInstead,
                        onClick = { showBirthDatePicker = true }
                    )
                }
            }
        }
    }
    // The picker block lives outside the loading branch and stays composed for as long as the flag
    // is true.
    if (showBirthDatePicker) {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val todayMillis = System.currentTimeMillis()
        // Today's day and month thirty years back, in the default time zone: for example 15 March
        // 2024 gives 15 March 1994. Calendar is lenient by default, so 29 February on a non-leap
        // target year rolls over to 1 March.
        val defaultDisplayedMonthMillis = Calendar.getInstance().apply {
            set(Calendar.YEAR, currentYear - 30)
            set(Calendar.MONTH, currentMonth)
            set(Calendar.DAY_OF_MONTH, currentDay)
        }.timeInMillis
        // Recomputed only when the shown date text changes. A text containing a dot is read as
        // dd.MM.yyyy and anything else as ISO yyyy-MM-dd. A parse failure yields null, so the
        // picker opens on the default month with nothing selected.
        val initialSelectedDateMillis = remember(selectedDataOfBirth) {
            selectedDataOfBirth?.let { dateText ->
                try {
                    val date = if (dateText.contains(".")) {
                        LocalDate.parse(dateText, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                    } else {
                        LocalDate.parse(dateText)
                    }
                    // Builds local midnight of the day after the parsed date. Lenient Calendar
                    // carries the overflow, so 31.01.2000 becomes 1 February 2000 00:00 local
                    // time.
                    Calendar.getInstance().apply {
                        set(date.year, date.monthValue - 1, date.dayOfMonth + 1, 0, 0, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.timeInMillis
                } catch (e: Exception) {
                    null
                }
            }
        }
        // Years run from a hundred years ago up to the current year. With no parsed date, the
        // picker opens on the month thirty years back.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = initialSelectedDateMillis,
            initialDisplayedMonthMillis = initialSelectedDateMillis ?: defaultDisplayedMonthMillis,
            yearRange = IntRange(currentYear - 100, currentYear),
            selectableDates = object : SelectableDates {
                // Compares the picker's UTC day millis with the current instant. Today's UTC
                // midnight is always earlier than now, so today stays selectable and every later
                // day is disabled.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean = utcTimeMillis <= todayMillis
            }
        )
        // Remembered inside the conditional block, so it leaves composition when the sheet closes
        // and starts false again each time the sheet reopens.
        var hasInitialized by remember { mutableStateOf(false) }
        // Keyed on the selection: it runs once when the sheet opens and again on every new day the
        // user taps.
        LaunchedEffect(datePickerState.selectedDateMillis) {
            // The first run only reflects the initial selection
            if (!hasInitialized) {
                // Skipping the opening run keeps a preselected date from being written back and
                // the sheet from closing straight after it opens.
                hasInitialized = true
                return@LaunchedEffect
            }
            // A null selection does nothing and leaves the sheet open.
            datePickerState.selectedDateMillis?.let { millis ->
                val formattedDate = Calendar.getInstance().apply {
                    // The UTC millis from the picker are placed in a Calendar in the default time
                    // zone before being converted to the API string and then to the shown format.
                    timeInMillis = millis
                }.toApiDateTimeString().toFormattedDateOfBirth()
                // The local text and the form data get the same formatted value. Clearing the flag
                // then removes the sheet and this effect from composition.
                selectedDataOfBirth = formattedDate
                onFormDataChange(formData.copy(dateOfBithth = formattedDate))
                showBirthDatePicker = false
            }
        }
        // Stays composed while the flag is set; dismissing clears the flag.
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
            showCloseButton = true,
            confirmAllChanges = true,
            title = stringResource(R.string.passengerDateOfBirth_selectDateOfBirth),
            onDismiss = { showBirthDatePicker = false }
        )
    }
}

// Change and focus handlers for the address, company name and NIP fields of the passenger form.
private fun onCityChanged(function: (PassengerFormData) -> Unit,formData: PassengerFormData,activeScrollStepId: String?,scrollToNextStep: (newStepId:String) -> Unit,it: String,) {function(formData.copy(city = it))
    // Stops here when city is already the active step. Otherwise a scroll to "city" would be
    // requested on every keystroke, not just the first.
    if(activeScrollStepId == "city"){return}
    scrollToNextStep("city")
}

/**
 * Reports "zipCode" when focus is gained and null when it is lost, so the caller's active step is
 * cleared as soon as the field loses focus.
 */
private fun onZipCodeFocusChanged(activeStepId: (String?) -> Unit, it: FocusState) {
    if(it.isFocused) activeStepId("zipCode")
    else activeStepId(null)
}

/**
 * Clearing sends a copy with an empty zip code and leaves every other field unchanged.
 */
private fun clearZipCode(function: (PassengerFormData) -> Unit,formData: PassengerFormData) {function(formData.copy(zipCode = ""))}

private fun onStreetNameFocusChanged(
    activeStepId: (String?) -> Unit,
    it: FocusState,
) {
    // Same focus contract as the zip code: "streetName" on focus, null when focus leaves.
    if(it.isFocused) activeStepId("streetName")
    else activeStepId(null)
}

/**
 * Clearing sends a copy with an empty street name.
 */
private fun clearStreetName(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
) {function(formData.copy(streetName = ""))}

private fun onStreetNameChanged(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
    activeScrollStepId: String?,
    scrollToNextStep: (newStepId: String) -> Unit,
    newValue: String,
) {
    // The new value is sent before any scroll request, so the caller already has it when the step
    // changes.
    function(formData.copy(streetName = newValue))
    // No new scroll request is made while street name is already the active step.
    if (activeScrollStepId == "streetName") {return}
    scrollToNextStep("streetName")
}

/**
 * Clearing sends a copy with an empty company name. Company name edits neither report focus nor
 * request a scroll.
 */
private fun clearCompanyName(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
) {function(formData.copy(companyName = ""))}

/**
 * Passes the new company name text through unchanged.
 */
private fun onCompanyNameChanged(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
    text: String,
) {function(formData.copy(companyName = text))}

/**
 * Clearing sends a copy with an empty NIP.
 */
private fun clearNip(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
) {function(formData.copy(nip = ""))}

/**
 * Passes the typed NIP text through as is. This handler does not check the value.
 */
private fun onNipChanged(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
    it: String,
) {function(formData.copy(nip = it))}
