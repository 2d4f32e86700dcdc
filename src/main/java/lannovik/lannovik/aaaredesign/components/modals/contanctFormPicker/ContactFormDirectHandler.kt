/*
 * Shows a contact form in a bottom sheet, sends the entered details through the view model, then
 * replaces the sheet with a failure or success modal. The local reportState drives whether the
 * sheet can be dismissed and which result modal appears. Each exit from a modal or the sheet calls
 * onDismiss and resets the status to SEND_NOT_STARTED. This leaves the handler ready for another
 * send.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ReportSendStatus.SEND_FAILED
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ReportSendStatus.SEND_IN_PROGRESS
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ReportSendStatus.SEND_NOT_STARTED
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ReportSendStatus.SEND_SUCCESSFULLY
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal

@Composable
fun ContactFormDirectHandler(
    formContactType: FormContactType,
    model: ContactFormDirectViewModel = hiltViewModel(),
    initMessage: String = "",
    showContactForm: Boolean = false,
    onDismiss: () -> Unit
) {
    val activityModel = LocalUserState.current
    // The second and third entries prefill the form. The first entry supplies the phone number,
    // and a dash is sent when it is null.
    val currentUserData = activityModel.currentUserData
    var reportState by remember { mutableStateOf(SEND_NOT_STARTED) }
    // Readers recompose only when this boolean flips. For example, going from SEND_FAILED to
    // SEND_NOT_STARTED keeps it true and triggers nothing.
    val isNotInProgress by remember {
        derivedStateOf {
            reportState != SEND_IN_PROGRESS
        }
    }
    // This local copy lets the handler close the sheet itself after a send, without the caller
    // changing showContactForm.
    var showContactFormDialog by remember {
        mutableStateOf(showContactForm)
    }

    // This re-syncs only when the caller's flag changes. If the caller leaves it true after a
    // send, the sheet stays closed until the flag goes false and then true again.
    LaunchedEffect(showContactForm) {
        showContactFormDialog = showContactForm
    }

    if (showContactFormDialog) {
        BaseBottomSheet(isNotInProgress,
            expandable = !isNotInProgress,
            content = {
                SendContactMessageContent(
                    currentUserData.second,
                    currentUserData.third,
                    initMessage,
                    reportState,
                    onMessageSent = { name, email, problem ->
                        reportState = SEND_IN_PROGRESS
                        model.sendContactForm(
                            contactType = formContactType,
                            userName = name,
                            userEmail = email,
                            userPhone = currentUserData.first ?: "—",
                            userMessage = problem
                        ) {
                            // The status from the callback replaces SEND_IN_PROGRESS. Hiding the
                            // sheet here leaves only the matching result modal below on screen.
                            reportState = it
                            showContactFormDialog = false
                        }
                    })
            },
            skipPartiallyExpanded = true,
            onDismiss = {
                onDismiss()
                reportState = SEND_NOT_STARTED
            })
    }

    // Only SEND_FAILED and SEND_SUCCESSFULLY show a modal. Both buttons and dismissal call
    // onDismiss and reset the status, which removes the modal.
    if (reportState == SEND_FAILED) {
        ErrorDialogBottomModal(
            stringResource(R.string.settings_needHelpContactYourMessageSendErrorMessageTitle),
            stringResource(R.string.settings_needHelpContactYourMessageSendErrorMessageDesc),
            stringResource(R.string.gotIt),
            true,
            onDismiss = {
                onDismiss()
                reportState = SEND_NOT_STARTED
            },
            onConfirm = {
                onDismiss()
                reportState = SEND_NOT_STARTED
            },
        )
    } else if (reportState == SEND_SUCCESSFULLY) {
        // The same modal type is reused for success. It passes hasErroIcon as true with a check
        // icon as custom content, so the error styling is replaced.
        ErrorDialogBottomModal(
            stringResource(R.string.settings_needHelpContactYourMessageSendSuccessMessageTitle),
            stringResource(R.string.settings_needHelpContactYourMessageSendSuccessMessageDesc),
            stringResource(R.string.great),
            true,
            hasErroIcon = true,
            customErrorIconContent = {
                Image(
                    painter = painterResource(R.drawable.check_circle_check_icon),
                    contentDescription = null
                )
            },
            onDismiss = {
                onDismiss()
                reportState = SEND_NOT_STARTED
            },
            onConfirm = {
                onDismiss()
                reportState = SEND_NOT_STARTED
            },
        )
    }
}
