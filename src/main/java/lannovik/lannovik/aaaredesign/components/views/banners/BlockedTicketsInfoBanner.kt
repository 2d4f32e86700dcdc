/*
 * Shows a warning banner about blocked tickets, plus a contact form handler whose visibility comes
 * from local state. Pressing the banner's button sets isContactFormOpen, which opens the form with
 * a prefilled message built from currentUserData.first and a dash list of the blocked ids. The
 * form's onDismiss clears the flag again. The isSingleTicket flag picks the singular or multiple
 * variants of both title and body strings.
 */
package lannovik.lannovik.aaaredesign.components.views.banners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ContactFormDirectHandler
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.FormContactType
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * The showButton parameter is forwarded as showClear, while the banner's own showButton is fixed
 * to true, so the contact button shows in every case.
 */
@Composable
fun BlockedTicketsInfoBanner(
    modifier: Modifier = Modifier,
    blockedTicketsIds: List<String>, showButton: Boolean = false,
    isSingleTicket: Boolean = false,
    onClicked: () -> Unit,
    onDismissClicked: () -> Unit
) {

    // The flag is held with remember, so it survives recomposition but resets to closed when this
    // banner leaves composition.
    var isContactFormOpen by remember { mutableStateOf(false) }
    // This value is read from LocalUserState on each composition, and only its first component is
    // used, as the name argument of the prefilled message.
    val currentUserData = LocalUserState.current.currentUserData

    BaseInfoBanner(
        modifier = modifier,
        backgroundColor = LannovikTheme.colors.bgWarningOverlay,
        icon = R.drawable.ic_warning,
        title = if (isSingleTicket) {
            stringResource(id = R.string.ticketBlockade_titleSingleTicket)
        } else {
            stringResource(id = R.string.ticketBlockade_cityTitleMultiple)
        },
        bodyText = if (isSingleTicket) stringResource(id = R.string.ticketBlockade_messageSingleTicket) else stringResource(
            id = R.string.ticketBlockade_messageCityMultiple
        ),
        textAlign = TextAlign.Justify,
        customTextStyle = text,
        buttonText = stringResource(id = R.string.contact_with_us),
        onButtonClick = { isContactFormOpen = true },
        showButton = true,
        showClear = showButton,
        onClear = onDismissClicked,
        bannerClickable = false,
        onRootClick = onClicked
    )

    // The handler is always composed and only showContactForm hides it. For ids ["A","B"] the second
    // argument is "\n- A\n- B\n--------\n". An empty list gives "\n\n--------\n", and a null user
    // name becuses "".
    ContactFormDirectHandler(
        formContactType = FormContactType.BLOCKED_TICKET,
        showContactForm = isContactFormOpen,
        initMessage = stringResource(
            id = R.string.blocked_tickets_message_placeholder,
            (currentUserData.first ?: ""),
            "\n${
                blockedTicketsIds.map { "- $it" }.joinToString("\n")
            }\n--------\n"
        ),
        onDismiss = { isContactFormOpen = false },
    )
}
