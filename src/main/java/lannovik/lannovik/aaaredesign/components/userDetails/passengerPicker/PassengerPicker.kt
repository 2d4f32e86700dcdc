/*
 * Renders a selectable list of passengers or invoice companies and runs the add and edit modal on
 * top of it. PassengerPicker reads both lists from the uiState of PassengerPickerViewModel and
 * picks one of three list layouts from type. It builds the rows from PassengerItem,
 * InvoiceCompanyItem and AddPassengerItem. A row tap either reports the entry through
 * onPassengerSelected or onCompanySelected, or opens an error dialog for a linked profile that
 * lacks required data. Edit and add taps set remembered flags that configure
 * AddNewPassengerOrCompanyModal, and after a save getPassengers runs again so its callback can
 * report the edited entry or the newest one.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.modals.AddNewPassengerOrCompanyModal
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType
import lannovik.lannovik.aaaredesign.constants.enums.UserDocumentType
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium as TypographyBodyMedium
import lannovik.lannovik.aaaredesign.ui.text as TypographyText
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateOfBirth
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.hasLackOfRequiredData

/**
 * Keeps all picker state in remembered locals, so the selection and modal flags survive
 * recomposition but reset when the composable leaves the composition. The type argument picks the
 * layout: INDIVIDUAL shows editable passengers and COMPANY shows editable companies. Any other
 * value, including null, shows passengers without edit rows, shaped by linkedOnly, nameOnly and
 * withBirthDate. Each selected entry is stored locally as well as passed to the callback, because
 * the refresh after a save needs the stored entry to find its updated copy.
 */
@Composable
internal fun PassengerPicker(
    linkedOnly: Boolean = false,
    nameOnly: Boolean = false,
    withEmail: Boolean = false,
    withBirthDate: Boolean = false,
    type: DataTypePicketType? = null,
    requiredData: List<RequiredData>? = null,
    requiredDataCompany: List<RequiredDataCompany>? = null,
    compact: Boolean = false,
    onRefreshNeeded: (() -> Unit)? = null, // gdy podane, lista pasażerów jest pobierana przy starcie
    onPassengerSelected: (UserProfileEntity) -> Unit = {},
    onCompanySelected: (InvoiceCompanyEntity) -> Unit = {},
    passengerPickerViewModel: PassengerPickerViewModel = hiltViewModel()
) {

    // Collection follows the lifecycle. Because stateModel is a delegate, every read, including
    // the reads inside the save callback, gets the value the State holds at that moment.
    val stateModel by passengerPickerViewModel.uiState.collectAsStateWithLifecycle()

    // The effect is keyed on the lambda itself, so a caller that passes a new lambda instance on
    // each recomposition relaunches it and fetches again. A null lambda skips the fetch here.
    LaunchedEffect(onRefreshNeeded) {
        if (onRefreshNeeded != null) {
            passengerPickerViewModel.getPassengers()
        }
    }

    // Edit clicks clear the other selection. As a result, only one of the two blocks in the save
    // callback can report after an edit.
    var selectedPassenger by remember { mutableStateOf<UserProfileEntity?>(null) }
    var selectedCompany by remember { mutableStateOf<InvoiceCompanyEntity?>(null) }

    // The modal gates on this flag. onAdded sets it to the inverse of isSaved, so a save that did
    // not go through leaves the modal open.
    var showModal by remember { mutableStateOf(false) }

    var searchQuery by remember { mutableStateOf("") }

    // region MODAL UI STATE
    var showAddNew by remember { mutableStateOf(false) }
    // Together with a false showAddNew, this puts the modal into edit mode.
    var showPassengerEdit by remember { mutableStateOf(false) }
    // Set only by the add row of the INDIVIDUAL layout. It marks the next save as an add, so the
    // callback selects the newest non-linked passenger instead of re-reporting the held one.
    var isAddingPassenger by remember { mutableStateOf(false) }



    // Decides whether the modal gets its id from selectedCompany or selectedPassenger, and it
    // alone puts the modal into company mode even during an edit.
    val isCompanyType = type == DataTypePicketType.COMPANY

    // Set by the company add row. It selects the company add step flow and makes a successful save
    // pick the last company in the list.
    var isAddingNew by remember { mutableStateOf(false) }

    // Passed to the modal as isDateOfBirthSelectPossible. Every click handler here that writes it
    // sets it to false.
    var showPassengerSheet by remember { mutableStateOf(false) }


    // Non-null while the missing-details dialog is open, and holds the linked profile that was
    // tapped. Both dialog buttons clear it.
    var showErrorEntity by remember { mutableStateOf<UserProfileEntity?>(null) }

    // Step list set by the last edit click. The modal uses it only when none of the nameOnly or
    // add branches of customStepFlow applies.
    var stepsForModal by remember { mutableStateOf<List<PassengerDataStep>?>(null) }
    val context = LocalContext.current


    // compact drops the bottom padding. It gives 12dp top, 24dp on the sides and 0 at the bottom,
    // against 24dp sides and 12dp top and bottom otherwise.
    val horizontalPadding = if (compact) {
        Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp)
    } else {
        Modifier.padding(horizontal = 24.dp, vertical = 12.dp)
    }

    // Rows are spaced 8dp apart. Every layout ends with an add row, except the default layout when
    // withBirthDate is set.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .then(horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        if (type == DataTypePicketType.INDIVIDUAL) {

            // A null passenger list renders as empty, which leaves only the add row.
            items(stateModel.passengersList ?: listOf()) { passenger ->

                // Wywołujemy Twój komponent PassengerItem
                PassengerItem(
                    passengerData = passenger,
                    requiredData = requiredData,
                    showPassengerDetails = true,
                    showEdit = true,
                    showAddress = false,
                    showBirthDateFallback = false,
                    showEmail = false,
                    warningOnly = false,
                    hideEmail = false,
                    backgroundColor = LannovikTheme.colors.bgControl,
                    borderColor = Color.Transparent,
                    onClick = {
                        if (it.isLinkedProfile && !requiredData.isNullOrEmpty() && it.hasLackOfRequiredData(requiredData)) {
                            // A linked profile that lacks any entry of a non-empty requiredData
                            // opens the dialog and reports nothing. With null or empty
                            // requiredData, or for a non-linked profile, the tap always selects,
                            // even if data is missing.
                            showErrorEntity = it
                        } else {
                            selectedPassenger = it
                            // The entry is stored before the callback, so a later edit save can
                            // look up its refreshed copy by id.
                            onPassengerSelected(it)
                        }
                    },
                    onEditClick = {
                        selectedPassenger = passenger
                        selectedCompany = null
                        showPassengerEdit = true
                        showPassengerSheet = false
                        stepsForModal = listOf(
                            PassengerDataStep.NAME,
                            PassengerDataStep.PESEL,
                            PassengerDataStep.EMAIL
                        )
                        showModal = true
                    }
                )
            }

            // This row sets both showAddNew and isAddingPassenger. The modal then gets the
            // passenger add flow, or only EMAIL under linkedOnly, and a save selects the last
            // non-linked passenger.
            item {
                // Wywołujemy Twój komponent AddPassengerItem
                AddPassengerItem(
                    borderColor = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
                    iconColor = LannovikTheme.colors.fgTertiary,
                    textColor = LannovikTheme.colors.fgSecondary,
                    text = null, // Tekst (null = domyślny)
                    onClick = {
                        isAddingPassenger = true
                        showAddNew = true
                        showModal = true
                    }
                )
            }

        }
        else if (type == DataTypePicketType.COMPANY) {

            // Company taps are reported straight away: no missing-data check blocks them, and the
            // row only shows a warning. The edit click clears selectedPassenger and loads four
            // steps with no SUCCESS_ADD_NEW step at the end.
            items(stateModel.companiesList ?: listOf()) { company ->

                // Wywołujemy Twój komponent InvoiceCompanyItem
                InvoiceCompanyItem(
                    companyInvoiceData = company,
                    requiredDataCompany = requiredDataCompany,
                    showEdit = true,
                    showAddress = false,

                    backgroundColor = LannovikTheme.colors.bgControl,
                    borderColor = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
                    onClick = {
                        selectedCompany = it
                        onCompanySelected(it)
                    },
                    onEditClick = {

                        selectedCompany = company
                        selectedPassenger = null
                        showPassengerEdit = true
                        showPassengerSheet = false
                        stepsForModal = listOf(
                            PassengerDataStep.COMPANY_NAME,
                            PassengerDataStep.NIP,
                            PassengerDataStep.EMAIL,
                            PassengerDataStep.ADDRESS
                        )
                        showModal = true

                    }
                )
            }

            // Sets only isAddingNew and showModal. The modal then runs the five-step company flow
            // that ends in SUCCESS_ADD_NEW, and a successful save selects the last company.
            item {

                // Wywołujemy Twój komponent AddPassengerItem
                AddPassengerItem(
                    borderColor = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
                    iconColor = LannovikTheme.colors.fgTertiary,
                    textColor = LannovikTheme.colors.fgSecondary,
                    text = null, // Tekst (null = domyślny)
                    onClick = {
                        showModal = true
                        isAddingNew = true
                    }
                )
            }

        }


        else {

            // Under withBirthDate only entries that are both main and linked remain. For example,
            // main+linked, main-only and linked-only entries leave just the first.
            items(stateModel.passengersList?.let {

                if (withBirthDate)
                    // The comparison with true is needed because isMainProfile is nullable; a null
                    // value counts as not main.
                    it.filter { it.isMainProfile == true && it.isLinkedProfile }
                else it
            } ?: listOf()) { passenger ->

                // Wywołujemy Twój komponent PassengerItem
                PassengerItem(
                    passengerData = passenger,
                    requiredData = requiredData,
                    showPassengerDetails = linkedOnly,
                    showEdit = false,
                    showAddress = false,
                    showBirthDateFallback = withBirthDate,
                    showEmail = nameOnly,
                    warningOnly = false,
                    hideEmail = false,
                    backgroundColor = LannovikTheme.colors.bgControl,
                    borderColor = Color.Transparent,
                    onClick = {
                        if (it.isLinkedProfile && !requiredData.isNullOrEmpty() && it.hasLackOfRequiredData(requiredData)) {
                            // Applies the same missing-data rule as the INDIVIDUAL layout: only
                            // linked profiles are blocked.
                            showErrorEntity = it
                        } else {
                            // The stored selection is what the edit-save refresh looks up again.
                            selectedPassenger = it
                            onPassengerSelected(it)
                        }
                    },
                    onEditClick = {
                        selectedPassenger = passenger
                        selectedCompany = null
                        showAddNew = false
                        showPassengerEdit = true
                        showPassengerSheet = false
                        stepsForModal = listOf(
                            PassengerDataStep.NAME,
                            PassengerDataStep.PESEL,
                            PassengerDataStep.EMAIL
                        )
                        showModal = true
                    }
                )
            }

            // This add row sets showAddNew but not isAddingPassenger. The save callback still
            // treats it as an add, because it tests showAddNew as well.
            if(!withBirthDate) {
                item {
                    // Wywołujemy Twój komponent AddPassengerItem
                    AddPassengerItem(
                        borderColor = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
                        iconColor = LannovikTheme.colors.fgTertiary,
                        textColor = LannovikTheme.colors.fgSecondary,
                        text = null, // Tekst (null = domyślny)
                        onClick = {
                            showPassengerSheet = false
                            showAddNew = true
                            showModal = true
                        }
                    )
                }
            }
        }
    }


    // region === MODAL LOGIC ===
    if (showModal) {

        // Only showAddNew or isAddingNew makes the id null. Every other flow passes the id of the
        // held company or passenger, chosen by isCompanyType, so with nothing held it is also null.
        val isEditMode = when {
            // This value is passed as passengerId. For example, a COMPANY picker editing company 5
            // gives 5, and an INDIVIDUAL picker editing passenger 7 gives 7. A passenger add,
            // where showAddNew is true, gives null.
            !showAddNew && !isAddingNew -> if (isCompanyType) selectedCompany?.id else selectedPassenger?.id
            else -> null
        }

        // Tutaj używamy Twojego modala
        AddNewPassengerOrCompanyModal(
            isDismissDisabled = false,
            isEditMode = showPassengerEdit && !showAddNew,
            isCompanyAdding = isAddingNew || isCompanyType,
            isDateOfBirthSelectPossible = showPassengerSheet,
            passengerId = isEditMode,
            selectedType = type,
            customStepFlow = when {
                // Branches are tried top to bottom, so nameOnly wins over every other flow,
                // including edits and company adds. linkedOnly changes only the passenger add
                // flow: linkedOnly with showAddNew gives a single EMAIL step, while showAddNew
                // alone gives four steps.
                nameOnly -> listOf(PassengerDataStep.NAME)
                linkedOnly && showAddNew -> listOf(PassengerDataStep.EMAIL)
                showAddNew -> listOf(
                    PassengerDataStep.NAME,
                    PassengerDataStep.PESEL,
                    PassengerDataStep.EMAIL,
                    PassengerDataStep.SUCCESS_ADD_NEW
                )

                // This branch is reached only when nameOnly is false and showAddNew is false. Like
                // the passenger add flow, it ends with SUCCESS_ADD_NEW.
                isAddingNew -> listOf(
                    PassengerDataStep.COMPANY_NAME,
                    PassengerDataStep.NIP,
                    PassengerDataStep.EMAIL,
                    PassengerDataStep.ADDRESS,
                    PassengerDataStep.SUCCESS_ADD_NEW
                )

                else -> stepsForModal
            },
            justNameAndSurnameRequired = nameOnly,
            onDismiss = {
                showModal = false
                isAddingNew = false
                showAddNew = false
                showPassengerEdit = false
                isAddingPassenger = false

            },
            onAdded = { isSaved ->

                showModal = !isSaved
                passengerPickerViewModel.getPassengers {
                    // Editing an existing entry reports the refreshed copy of the held selection.
                    // Any add flow instead picks the newest entry from the list.
                    if (!showAddNew && !isAddingPassenger && !isAddingNew) {
                        // The edited entry is looked up by id in the refreshed list, and the held
                        // object is kept if the list is null or no longer has that id. For
                        // example, if id 7 comes back with a new email, that copy is stored and
                        // reported; if id 7 is missing, the old object is reported again.
                        if (selectedPassenger != null && isSaved) {
                            selectedPassenger = stateModel.passengersList?.firstOrNull { it.id == selectedPassenger?.id } ?: selectedPassenger
                            selectedPassenger?.let { onPassengerSelected(it) }
                        }
                        // This follows the same lookup as the passenger block. Because edit clicks
                        // null out the other selection, only one of the two blocks fires after a
                        // given edit.
                        if (selectedCompany != null && isSaved) {
                            selectedCompany = stateModel.companiesList?.firstOrNull { it.id == selectedCompany?.id } ?: selectedCompany
                            selectedCompany?.let { onCompanySelected(it) }
                        }
                    } else if (isSaved) {
                        // po dodaniu nowego wybieramy ostatni element listy
                        if (isAddingNew) {
                            // An empty or null company list gives null here, so no callback fires.
                            selectedCompany = stateModel.companiesList?.lastOrNull()
                            selectedCompany?.let { onCompanySelected(it) }
                        } else {
                            // Linked profiles are skipped. For example, the list A, B(linked)
                            // selects A; a list of only linked profiles selects nothing and
                            // reports nothing.
                            selectedPassenger = stateModel.passengersList
                                ?.filter { !it.isLinkedProfile }
                                ?.lastOrNull()
                            selectedPassenger?.let { onPassengerSelected(it) }
                        }
                    }
                    // Only a successful save clears the add flags. showPassengerEdit stays set
                    // until onDismiss, which clears all four flags but leaves both selections in
                    // place.
                    if (isSaved) {
                        isAddingNew = false
                        showAddNew = false
                        isAddingPassenger = false
                    }
                }


            },

        )
    }

    if (showErrorEntity != null){

        // The description is formatted with the tapped profile's phone number, and a null number
        // becomes empty text. The confirm button and dismissal both just clear showErrorEntity.
        showErrorEntity?.let { passenger ->
            ErrorDialogBottomModal(
                title = stringResource(R.string.missingDetailsError),
                description = stringResource(
                    R.string.missingDetailsErrorLinkedProfileDesc,
                    passenger.phoneNumber ?: ""
                ),
                buttonText = stringResource(R.string.gotIt),
                onDismiss = { showErrorEntity = null },
                onConfirm = { showErrorEntity = null }, // Nic nie robimy, tylko zamykamy
                errorTextAlign = TextAlign.Justify
            )
        }
    }



}

/**
 * Draws one passenger card: a leading icon, the name line, optional details and warnings, a
 * trailing arrow and an optional edit row. A main profile that is also linked gets the link icon
 * and the paired-account badge, and never gets the edit row. A tap anywhere on the card reports
 * passengerData through onClick, while only the edit row calls onEditClick.
 */
@Composable
fun PassengerItem(
    passengerData: UserProfileEntity,
    requiredData: List<RequiredData>? = null,
    showPassengerDetails: Boolean,
    showEdit: Boolean = false,
    showAddress: Boolean = false,
    showBirthDateFallback: Boolean = false,
    showEmail: Boolean = false,
    warningOnly: Boolean = false,
    hideEmail: Boolean = false,
    backgroundColor: Color = LannovikTheme.colors.bgControl,
    borderColor: Color = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
    onClick: (UserProfileEntity) -> Unit = {},
    onEditClick: () -> Unit = {}
) {

    // The composition-local user state supplies the prefix that is put in front of the displayed
    // phone number.
    val viewModel = LocalUserState.current
    val globalUserPrefix = viewModel.globalUserPrefix
    // A card shows either this lock treatment or the suffix added below, never both: the lock
    // needs a linked profile and the suffix needs a non-linked one.
    val isLinkedLock = passengerData.isLinkedProfile && passengerData.isMainProfile==true
    // bez imienia i nazwiska numer telefonu jest pokazywany jako nazwa
    var isPhoneAsName = false
    // buildAnnotatedString runs its block at once, so isPhoneAsName is settled before the details
    // block reads it. A single missing name part becomes empty text between the spaces.
    val name = buildAnnotatedString {
        if (passengerData.firstName.isNullOrEmpty() && passengerData.lastName.isNullOrEmpty()) {
            append("${passengerData.phoneNumber} ")
            isPhoneAsName = true
        } else {
            append("${passengerData.firstName ?: ""} ${passengerData.lastName ?: ""} ")
        }

        // The suffix is drawn in the secondary colour and only for the main profile that is not
        // linked.
        if (passengerData.isMainProfile == true && passengerData.isLinkedProfile==false) {
            withStyle(style = SpanStyle(color = LannovikTheme.colors.fgSecondary70)) {
                append(stringResource(R.string.passengerYouValue))
            }
        }
    }

    // clip comes before clickable so the ripple stays inside the rounded shape. padding comes last
    // so the 18dp inset sits inside the border, and the whole padded area stays tappable.
    Column(
        modifier = Modifier.clip(RoundedCornerShape(16.dp)).clickable(onClick = {

            onClick(passengerData)
        }).fillMaxWidth().background(
            backgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
            .border(1.dp, borderColor, RoundedCornerShape(16.dp))
            .padding(18.dp)
    ) {
        // weight(1f) on the middle column pushes the arrow icon to the right edge.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {

            // The link icon marks the locked linked main profile; every other profile gets the
            // avatar icon.
            if (isLinkedLock) {
                Icon(
                    imageVector = Icons.Default.Link,
                    contentDescription = null,
                    tint = LannovikTheme.colors.fgDefault.copy(alpha = 0.5f)
                )
            } else {
                Icon(
                    painter = painterResource(id = R.drawable.ic_passanger_avatar),
                    contentDescription = null,
                    tint = LannovikTheme.colors.black
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
                modifier = Modifier.padding(start = 12.dp).weight(1f)
            ) {
                // The badge is drawn as white text on a half-transparent success pill.
                if (isLinkedLock) {
                    Text(
                        modifier = Modifier
                            .background(
                                LannovikTheme.colors.fgSuccess.copy(alpha = 0.5f),
                                shape = RoundedCornerShape(20.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                        text = stringResource(R.string.pairedAccount),
                        color = Color.White,
                        style = TypographyText
                    )
                }

                Text(
                    text = name,
                    color = LannovikTheme.colors.fgDefault,
                    style = TypographyBodyMedium
                )

                // Everything in this block, including the phone, the document line and the inline
                // warning, appears only with showPassengerDetails.
                if (showPassengerDetails) {

                    // The phone is skipped when it already serves as the name. The prefix is
                    // joined with no separator, and a null phone gives empty text.
                    if (!isPhoneAsName) {
                        Text(
                            text = passengerData.phoneNumber?.let {
                                (if (!globalUserPrefix.isNullOrEmpty())
                                    globalUserPrefix
                                else "") + it
                            } ?: "",
                            color = LannovikTheme.colors.fgSecondary70,
                            style = TypographyBodyMedium
                        )
                    }

                    // return@Column leaves only this inner Column. The document line, address,
                    // separator and bottom warning are skipped, while the arrow and the edit row
                    // still draw.
                    if (warningOnly) {
                        if (!requiredData.isNullOrEmpty() && passengerData.hasLackOfRequiredData(requiredData)) {
                            WarningIconMessage(message = stringResource(R.string.missingDetailsError))

                        }
                        return@Column
                    }

                    // Only the first matching branch shows. showEmail gives the email line, or
                    // nothing at all when hideEmail is set. A documentType different from
                    // UserDocumentType.PESEL.type shows type and number, but only if the number is
                    // non-null. The remaining branches handle PESEL profiles.
                    if (showEmail) {
                        if (!hideEmail) {
                            Text(
                                text = stringResource(R.string.email) + ": " + (passengerData.email ?: ""),
                                color = LannovikTheme.colors.fgSecondary70,
                                style = TypographyBodyMedium
                            )
                        }

                    } else if (passengerData.documentType != UserDocumentType.PESEL.type) {
                        passengerData.documentNumber?.let {
                            Text(
                                text = "${passengerData.documentType}: $it",
                                color = LannovikTheme.colors.fgSecondary70,
                                style = TypographyBodyMedium
                            )
                        }
                    } else if (showBirthDateFallback) {

                        // Fallback order: a non-empty PESEL number wins, then a non-empty date of
                        // birth. When both are empty, no line is drawn.
                        val documentNumber = passengerData.documentNumber
                        val dateOfBirth = passengerData.dateOfBirth

                        when {

                            !documentNumber.isNullOrEmpty() -> {
                                Text(
                                    text = "PESEL: $documentNumber",
                                    color = LannovikTheme.colors.fgSecondary70,
                                    style = TypographyBodyMedium
                                )
                            }

                            !dateOfBirth.isNullOrEmpty() -> {
                                Text(
                                    text = stringResource(R.string.passengerDateOfBirth_title) +
                                            ": " +
                                            dateOfBirth.toFormattedDateOfBirth(),
                                    color = LannovikTheme.colors.fgSecondary70,
                                    style = TypographyBodyMedium
                                )
                            }
                        }

                    } else {

                        val documentNumber = passengerData.documentNumber
                        val dateOfBirth = passengerData.dateOfBirth

                        when {

                            // The date of birth replaces the PESEL line only when the number is
                            // empty, the date is present and requiredData contains DATE_OF_BIRTH.
                            // With no number, a date set and requiredData null, the card shows the
                            // PESEL label with an empty value.
                            documentNumber.isNullOrEmpty() &&
                                    !dateOfBirth.isNullOrEmpty() &&
                                    requiredData != null &&
                                    requiredData.contains(RequiredData.DATE_OF_BIRTH) -> {

                                Text(
                                    text = stringResource(R.string.passengerDateOfBirth_title) +
                                            ": " +
                                            dateOfBirth.toFormattedDateOfBirth(),
                                    color = LannovikTheme.colors.fgSecondary70,
                                    style = TypographyBodyMedium
                                )
                            }

                            else -> {

                                Text(
                                    text = "PESEL: ${passengerData.documentNumber ?: ""}",
                                    color = LannovikTheme.colors.fgSecondary70,
                                    style = TypographyBodyMedium
                                )
                            }
                        }
                    }
                }

                // The lines show when requiredData is null or data is missing. The null check
                // short-circuits, so hasLackOfRequiredData never receives null, and each line is
                // cut to one ellipsized line.
                if (showAddress) {

                    if (requiredData == null || passengerData.hasLackOfRequiredData(requiredData)) {

                        Text(
                            text = "Email: ${passengerData.email ?: ""}",
                            color = LannovikTheme.colors.fgSecondary70,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TypographyBodyMedium
                        )
                        Text(
                            text = passengerData.streetName ?: "",
                            color = LannovikTheme.colors.fgSecondary70,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TypographyBodyMedium
                        )
                        Text(
                            text = "${passengerData.zipCode ?: ""}, ${passengerData.city ?: ""}",
                            color = LannovikTheme.colors.fgSecondary70,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TypographyBodyMedium
                        )
                    }
                }

                // The separator sits between the details and the warning or edit row below.
                if (showEdit) {
                    SeparatorLineView()
                }

                // This warning does not depend on showPassengerDetails. With warningOnly and
                // details on, the earlier return skips it, so the warning appears only once.
                if(!requiredData.isNullOrEmpty()) {
                    if(passengerData.hasLackOfRequiredData(requiredData))
                        WarningIconMessage(message = stringResource(R.string.missingDetailsError))
                }

            }

            Icon(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = null,
                tint = LannovikTheme.colors.black
            )
        }

        // return@Column here exits the outer card Column. A locked linked main profile therefore
        // gets no edit row even when showEdit is true.
        if (showEdit) {
            if(isLinkedLock){
                return@Column
            }
            Row(
                Modifier.fillMaxWidth().clickable(onClick = {

                    onEditClick()
                }).padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_edit_data_icon),
                    contentDescription = null,
                    tint = LannovikTheme.colors.black
                )
                // The label depends on showPassengerDetails. Every caller in this file that passes
                // showEdit true also passes showPassengerDetails true, so they get the passenger
                // label.
                Text(
                    modifier = Modifier.padding(start = 12.dp).weight(1f),
                    text = if (showPassengerDetails) stringResource(R.string.passengerEdit) else stringResource(R.string.companyEdit),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = TypographyBodyMedium
                )
            }
        }
    }

}

/**
 * Draws a bordered row on a transparent background that only forwards taps to onClick. It uses the
 * same modifier order as the cards, so the ripple is clipped to the rounded border. A null text
 * falls back to the passengerAddNew string resource.
 */
@Composable
fun AddPassengerItem(
    borderColor: Color = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
    iconColor: Color = LannovikTheme.colors.fgTertiary,
    textColor: Color = LannovikTheme.colors.fgSecondary,
    text: String? = null,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier.clip(RoundedCornerShape(16.dp)).clickable(onClick = {
            onClick()
        }).fillMaxWidth().background(
            Color.Transparent,
            shape = RoundedCornerShape(16.dp)
        )
            .border(1.dp, borderColor, RoundedCornerShape(16.dp))
            .padding(18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The leading icon takes iconColor, while the label takes textColor.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            tint = iconColor
        )

        Text(
            modifier = Modifier.padding(start = 12.dp).weight(1f),
            text = text ?: stringResource(R.string.passengerAddNew),
            color = textColor,
            style = TypographyBodyMedium
        )
    }
}

/**
 * Draws one company card with the same layout and modifier order as PassengerItem: a briefcase
 * icon, the name, a NIP line, an optional address block and a warning, a trailing arrow and an
 * optional edit row. There is no lock case, so showEdit always adds the edit row. The card reports
 * companyInvoiceData through onClick.
 */
@Composable
fun InvoiceCompanyItem(
    companyInvoiceData: InvoiceCompanyEntity,
    requiredDataCompany: List<RequiredDataCompany>? = null,
    showEdit: Boolean = false,
    showAddress: Boolean = false,
    backgroundColor: Color = LannovikTheme.colors.bgControl,
    borderColor: Color = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
    onClick: (InvoiceCompanyEntity) -> Unit = {},
    onEditClick: () -> Unit = {}
) {

    // The name is an annotated string with no extra styling, so only the Text colour and style
    // apply.
    val name = buildAnnotatedString {

            append("${companyInvoiceData.companyName}")

    }

    Column(
        modifier = Modifier.clip(RoundedCornerShape(16.dp)).clickable(onClick = {
            onClick(companyInvoiceData)
        }).fillMaxWidth().background(
            backgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
            .border(1.dp, borderColor, RoundedCornerShape(16.dp))
            .padding(18.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {

            Icon(
                painter = painterResource(id = R.drawable.ic_briefcase),
                contentDescription = null,
                tint = LannovikTheme.colors.black
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
                modifier = Modifier.padding(start = 12.dp).weight(1f)
            ) {
                Text(
                    text = name,
                    color = LannovikTheme.colors.fgDefault,
                    style = TypographyBodyMedium
                )


                // The NIP line is always drawn, with its label taken from the nipValue resource.
                Text(
                    text = "${stringResource(R.string.nipValue)}: ${companyInvoiceData.companyNip}",
                    color = LannovikTheme.colors.fgSecondary70,
                    style = TypographyBodyMedium
                )


                // Uses the same rule as the passenger address block: the lines show when
                // requiredDataCompany is null or data is missing, and the null check keeps
                // hasLackOfRequiredData from receiving null.
                if(showAddress) {
                    if (requiredDataCompany == null || companyInvoiceData.hasLackOfRequiredData(requiredDataCompany)) {
                        Text(
                            text = "Email: ${companyInvoiceData.companyEmail ?: ""}",
                            color = LannovikTheme.colors.fgSecondary70,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TypographyBodyMedium
                        )
                        Text(
                            text = companyInvoiceData.companyStreetName ?: "",
                            color = LannovikTheme.colors.fgSecondary70,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TypographyBodyMedium
                        )
                        Text(
                            text = "${companyInvoiceData.companyZipCode ?: ""}, ${companyInvoiceData.companyCity ?: ""}",
                            color = LannovikTheme.colors.fgSecondary70,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TypographyBodyMedium
                        )
                    }
                }

                if (showEdit) {
                    SeparatorLineView()
                }

                // The warning shows only for a non-empty requiredDataCompany that the company
                // fails to meet.
                if(!requiredDataCompany.isNullOrEmpty()) {
                    if(companyInvoiceData.hasLackOfRequiredData(requiredDataCompany))
                        WarningIconMessage(message = stringResource(R.string.missingDetailsError))
                }
            }

            Icon(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = null,
                tint = LannovikTheme.colors.black
            )
        }

        // Unlike PassengerItem, no entry is excluded here, and the label is always the company
        // edit text.
        if (showEdit) {

            Row(
                Modifier.fillMaxWidth().clickable(onClick = {

                    onEditClick()
                }).padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_edit_data_icon),
                    contentDescription = null,
                    tint = LannovikTheme.colors.black
                )
                Text(
                    modifier = Modifier.padding(start = 12.dp).weight(1f),
                    text = stringResource(R.string.companyEdit),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = TypographyBodyMedium
                )
            }
        }
    }
}
