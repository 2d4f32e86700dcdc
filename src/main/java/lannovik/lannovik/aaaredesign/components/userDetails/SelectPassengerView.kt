/*
 * Renders the passenger section of a form: the selected passenger's card, or a tappable
 * placeholder when none is selected, plus an info banner for linked profiles. Tapping opens a
 * picker bottom sheet, and the edit action opens a form sheet that fills in the passenger's
 * missing data. Both sheets write back into the locally remembered selection and report it through
 * onPassengerSelected. After editing, the passenger is reloaded through the view model's
 * getPassengers and findPassengerInCurrentList calls. Three flags decide which fields and form
 * steps apply, and the same precedence is used in each place. A separate Int? extension maps a
 * city id to a ticket page address.
 */
package lannovik.lannovik.aaaredesign.components.userDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.BannerData
import lannovik.lannovik.aaaredesign.components.InfoBanner
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.AddEditPassengerData
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerFormConfig
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.PassengerItem
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.PassengerPicker
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.PassengerPickerViewModel
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.RequiredData
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/**
 * The parameters justNameAndSurnameRequired, personalDataNotRequired and
 * isDateOfBirthSelectPossible together decide which passenger fields are shown, required and
 * edited, and justNameAndSurnameRequired takes precedence when both of the first two are true.
 */
@Composable
fun SelectPassengerView(
    personalDataNotRequired: Boolean = false,
    justNameAndSurnameRequired: Boolean = false,
    isDateOfBirthSelectPossible: Boolean = false,
    refreshingTrigger: Int = 0,
    entity: UserProfileEntity? = null,
    onPassengerSelected: (passenger: UserProfileEntity) -> Unit = {},
    passengerId: Int? = null,
    onPhoneClick: (String) -> Unit = {},
    model: PassengerPickerViewModel = hiltViewModel()
    ) {

    // These two flags decide which bottom sheet is shown. They are independent, and each is
    // cleared only by its own sheet's callbacks.
    var showPassengerPicker by remember { mutableStateOf(false) }
    var showEditPassenger by remember { mutableStateOf(false) }
    // Seeded from entity only on the first composition, because remember has no key, so a later
    // entity value from the caller does not replace it. Afterwards only picker selection or a
    // refresh changes it.
    var selectedPassenger by remember { mutableStateOf(entity) }
    var refreshCounter by remember { mutableStateOf(0) }

    var refreshTrigger by remember { mutableStateOf(0) }

    // Reloads the passengers and re-selects the one with the given id; returns the counter value before incrementing
    val refreshPassengerData = { passengerId: Int ->
        model.getPassengers {
            // The lookup runs inside the getPassengers callback, so it searches the freshly loaded
            // list. If no passenger has that id, data is null and the current selection is left
            // unchanged.
            model.findPassengerInCurrentList(passengerId) { data ->
                data?.let {
                    selectedPassenger = data
                    onPassengerSelected(data)
                }
            }
        }
        refreshCounter++
    }

    // Keyed on refreshingTrigger, so this runs on the first composition and again whenever the
    // caller passes a new value. The default 0 does nothing. A caller that moves it from 0 to 1
    // reloads the currently selected passenger, and nothing happens while no passenger is
    // selected.
    LaunchedEffect(refreshingTrigger) {
        if (refreshingTrigger > 0 && selectedPassenger != null) {
            selectedPassenger?.let {
                refreshPassengerData(it.id)
            }
        }
    }


    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 12.dp),
            text = stringResource(R.string.passengerTitle),
            color = LannovikTheme.colors.fgSecondary70,
            style = bodyMedium,
        )



        if (selectedPassenger != null) {
            // With both justNameAndSurnameRequired and personalDataNotRequired set to true, the
            // first branch wins and only NAME is required. With only personalDataNotRequired set,
            // only EMAIL is required. Otherwise the list is NAME, PESEL and EMAIL, with
            // DATE_OF_BIRTH added only when isDateOfBirthSelectPossible is true.
            val data = if (justNameAndSurnameRequired) {
                listOf(
                    RequiredData.NAME,
                )
            } else if (personalDataNotRequired) {
                listOfNotNull(
                    RequiredData.EMAIL,
                )
            } else {
                listOfNotNull(
                    RequiredData.NAME,
                    RequiredData.PASSENGER_PESEL,
                    RequiredData.EMAIL,
                    if (isDateOfBirthSelectPossible) RequiredData.DATE_OF_BIRTH else null,
                )
            }
            // The delegated state property cannot be smart-cast, so it is read again with !! after
            // the null check above, within the same composition.
            PassengerItem(
                passengerData = selectedPassenger!!,
                requiredData = data,
                showPassengerDetails = true,
                showEdit = true,
                onClick = {
                    if (selectedPassenger != null) {
                        showPassengerPicker = true
                    }
                },
                onEditClick = {
                    showEditPassenger = true
                },
                showEmail = personalDataNotRequired,
                hideEmail = justNameAndSurnameRequired,
            )
        } else {
            // Shown only while no passenger is selected. The clip comes before clickable so the
            // touch ripple stays inside the rounded shape. The background and border come before
            // padding so they cover the whole row, not just the padded content.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .clickable { showPassengerPicker = true }
                    .fillMaxWidth()
                    .background(LannovikTheme.colors.bgControl, RoundedCornerShape(16.dp))
                    .border(
                        1.dp,
                        LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
                        RoundedCornerShape(16.dp)
                    )
                    .padding(18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_passanger_avatar),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(LannovikTheme.colors.black)
                )

                // The weight makes the hint take the remaining width, which pushes the dropdown
                // arrow to the row's end.
                Text(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f),
                    text = stringResource(R.string.passengerSelectHint),
                    color = LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f),
                    style = bodyMedium,
                )

                Icon(
                    modifier = Modifier,
                    painter = painterResource(R.drawable.ic_dropdown_arrow_down),
                    tint = LannovikTheme.colors.fgSecondary70,
                    contentDescription = null,
                )
            }
        }

        // Only linked profiles get the banner. A null phone number becomes an empty string in both
        // the message and the banner's list. Whatever string the banner reports on click is
        // forwarded to onPhoneClick.
        if (selectedPassenger?.isLinkedProfile == true) {
            InfoBanner(
                data = BannerData(
                    stringResource(R.string.ticket_will_go_to_passenger_device),
                    stringResource(
                        R.string.ticket_assignment_info,
                        selectedPassenger?.phoneNumber ?: ""
                    ),
                    listOf(selectedPassenger?.phoneNumber ?: ""),
                    false,
                    "",
                    "",
                    backgroundColor = LannovikTheme.colors.bgDrawer.copy(alpha = 0.30f),
                    textColor = LannovikTheme.colors.fgDefault
                ),
            ) { onPhoneClick(it) }
        }
        SeparatorLineView(20.dp)
    }

    // The picker's requiredData uses the same flag precedence as the card above, so the rows in
    // the picker and the selected card ask for the same fields.
    if (showPassengerPicker) {
        BaseBottomSheet(
            title = stringResource(R.string.passengerSelectHint),
            showCloseButton = true,
            confirmAllChanges = true,
            expandable = !showPassengerPicker,
            onDismiss = {
                showPassengerPicker = false
            },
            content = {
                PassengerPicker(
                    nameOnly = justNameAndSurnameRequired,
                    withEmail = personalDataNotRequired,
                    withBirthDate = isDateOfBirthSelectPossible,
                    requiredData =
                        if (justNameAndSurnameRequired) {
                            listOfNotNull(
                                RequiredData.NAME,
                            )
                        } else if (personalDataNotRequired) {
                            listOfNotNull(
                                RequiredData.EMAIL,
                            )
                        } else {

                            listOfNotNull(
                                RequiredData.NAME,
                                RequiredData.PASSENGER_PESEL,
                                RequiredData.EMAIL,
                                if (isDateOfBirthSelectPossible) RequiredData.DATE_OF_BIRTH else null,
                            )
                        },
                    onPassengerSelected = { passenger ->
                        selectedPassenger = passenger
                        showPassengerPicker = false
                        selectedPassenger?.let {
                            onPassengerSelected(it)
                        }
                    },
                    onRefreshNeeded = if (refreshTrigger > 0) {
                        { }
                    } else null
                )
            },
        )
    }

    // The sheet needs both the flag and a selection. If the selection became null, the sheet would
    // stay hidden even though showEditPassenger remains true.
    if (showEditPassenger && selectedPassenger != null) {
        BaseBottomSheet(
            title = "",
            showCloseButton = true,
            confirmAllChanges = true,
            expandable = !showEditPassenger,
            onDismiss = {
                showEditPassenger = false
                selectedPassenger?.id?.let {
                    refreshPassengerData(it)
                }

            },
            content = {
                AddEditPassengerData(
                    passengerId = selectedPassenger?.id,
                    config = PassengerFormConfig(
                        customStepFlow = if (justNameAndSurnameRequired) {
                            listOfNotNull(
                                PassengerDataStep.NAME,
                                PassengerDataStep.SUCCESS_ADD_NEW,
                            )
                        } else if (personalDataNotRequired) {
                            listOfNotNull(
                                PassengerDataStep.EMAIL,
                                PassengerDataStep.SUCCESS_ADD_NEW,
                            )
                        } else {
                            listOf(
                                PassengerDataStep.NAME,
                                PassengerDataStep.PESEL,
                                PassengerDataStep.EMAIL,
                                PassengerDataStep.SUCCESS_ADD_NEW,
                            )
                        },
                        justNameAndSurname = justNameAndSurnameRequired,
                        // Fills in the selected passenger's missing data (saved to that passenger
                        // at each step), as the picker's fill-lacks flow does, not a new passenger.
                        isFilLacksMode = true,
                        isAddingNew = false,
                    ),
                    onPageChanged = {},
                    onPageClosed = {
                        showEditPassenger = false
                        selectedPassenger?.id?.let {
                            refreshPassengerData(it)
                        }
                    },
                    isDateOfBirthSelectPossible = isDateOfBirthSelectPossible,
                    onProcessEnd = { success ->
                        if(success) {
                            showEditPassenger = false
                            selectedPassenger?.id?.let {
                                refreshPassengerData(it)
                            }
                        }
                    }
                )
            },
        )
    }
}

/**
 * Looks up the receiver in a fixed table of city ids, each mapped to its own page on the ticket
 * site. The ids are not contiguous: an unlisted id such as 3, and also a null receiver, matches no
 * branch and falls through to the site's base page.
 */
fun Int?.toCityUrl(): String {
    return when (this) {
        0 -> "https://tickets.example/lodz"
        1 -> "https://tickets.example/wloclawek"
        2 -> "https://tickets.example/rzeszow"
        4 -> "https://tickets.example/czestochowa"
        7 -> "https://tickets.example/inowroclaw"
        9 -> "https://tickets.example/tomaszowmazowiecki"
        10 -> "https://tickets.example/zdunskawola"
        11 -> "https://tickets.example/skierniewice"
        12 -> "https://tickets.example/rybnik"
        13 -> "https://tickets.example/gniezno"
        14 -> "https://tickets.example/legnica"
        15 -> "https://tickets.example/slupsk"
        20 -> "https://tickets.example/Zgierz"
        21 -> "https://tickets.example/tarnow"
        22 -> "https://tickets.example/swidnica"
        24 -> "https://tickets.example/czechowicedziedzice"
        26 -> "https://tickets.example/szczecin"
        28 -> "https://tickets.example/walbrzych"
        29 -> "https://tickets.example/jastrzebiezdroj"
        30 -> "https://tickets.example/przemysl"
        31 -> "https://tickets.example/gorzowwielkopolski"
        34 -> "https://tickets.example/olsztyn"
        35 -> "https://tickets.example/wejherowo"
        38 -> "https://tickets.example/bydgoszcz"
        42 -> "https://tickets.example/grudziadz"
        44 -> "https://tickets.example/torun"
        46 -> "https://tickets.example/sieradz"
        47 -> "https://tickets.example/kutno"
        48 -> "https://tickets.example/pabianice"
        50 -> "https://tickets.example/kalisz"
        51 -> "https://tickets.example/opole"
        52 -> "https://tickets.example/wroclaw"
        60 -> "https://tickets.example/ostrowiec"
        // Any other city id falls back to the main page
        else -> {
            "https://tickets.example"
        }
    }
}
