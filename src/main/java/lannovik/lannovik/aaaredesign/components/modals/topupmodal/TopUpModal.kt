/*
 * Shows a full-height bottom sheet for topping up the wallet: the user types a whole amount, picks
 * a payment method and starts the payment through TopUpModalViewModel. The view model's uiState
 * supplies the selected method, wallet amount, error text and BLIK request, while its paymentState
 * carries payment progress and results. Local state holds the typed value, the processing flag and
 * the last status message, and these decide whether the form or a processing overlay is shown.
 * Results are reported to the caller through onValueRefreshed, and failures are routed back into
 * the view model as an error string that opens a dialog.
 */
package lannovik.lannovik.aaaredesign.components.modals.topupmodal

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import java.util.UUID

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.EnterLineSideNumberBottomDialog
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.constants.enums.PaymentItemType
import lannovik.lannovik.aaaredesign.constants.enums.isPayu
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.payments.PaymentResult
import lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector.PaymentMethodSelectorView
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading1
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.visualTransformations.CurrencyVisualTransformation

/**
 * Amounts and bounds are whole currency units; the payment selector gets them multiplied by 100.
 * onValueRefreshed first receives the wallet amount with a null top-up value and false, whenever
 * walletAmount changes. After a successful top-up it receives the new amount, the typed value and
 * true.
 */
@Composable
fun TopUpModal(
    initialValue: Int = 20,
    minimumValue: Int = 20,
    maximumValue: Int = 999,
    isTopupForTicketPurchase: Boolean = false,
    requestFocus: Boolean? = null,
    hasLinkedAccounts: Boolean = false,
    customPassenger: UserProfileEntity? = null,
    topUpModalViewModel: TopUpModalViewModel = hiltViewModel(),
    onValueRefreshed: (
        newValue: String,
        topupValue: Int?,
        isTopupQuerySuccess: Boolean
    ) -> Unit = { _, _, _ -> },
    onDismiss: () -> Unit
) {
    val state by topUpModalViewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // May be null; when it is, the top-up button and the BLIK confirm button do nothing.
    val activity = LocalActivity.current

    // Managing local UI changes
    var topUpValue by remember { mutableIntStateOf(initialValue) }
    // Starts true so the top-up button stays disabled until the payment selector reports through
    // onLoadingStateChanged that loading has finished.
    var isPaymentMethodsLoading by remember { mutableStateOf(true) }
    // Holds the text and cursor separately from the numeric topUpValue, and both are updated
    // together in onValueChange. For the default initialValue of 20 the text is "20" with the
    // cursor at index 2.
    var topUpValueField by remember {
        mutableStateOf(
            TextFieldValue(
                initialValue.toString(),
                selection = TextRange(initialValue.toString().length)
            )
        )
    }

    val paymentState by topUpModalViewModel.paymentState.collectAsState()

    // Status text shown on the processing overlay. A StatusUpdate sets it and Loading clears it.
    var processingPaymentError by remember { mutableStateOf<String?>(null) }
    // While true, the sheet shows the overlay instead of the form. Loading sets it, and every
    // final result clears it.
    var userDidStartProcessing by remember { mutableStateOf(false) }

    // PayU is enabled unless the selected method goes through PayU and PayU is globally disabled
    var payuEnabledForUser: Boolean =
        !(state.userSelectedPaymentMethod?.payMethod != null && state.userSelectedPaymentMethod?.payMethod?.paymentProviderType?.isPayu() == true && LocalUserState.current.appBlockadeManager.isGlobalPayUDisabled())

    // BLIK is enabled unless the selected method is BLIK and BLIK via PayU is disabled
    var blikEnabledForUser: Boolean =
        !(state.userSelectedPaymentMethod?.payMethod != null && state.userSelectedPaymentMethod?.payMethod?.paymentMethodType == PaymentItemType.BLIK.type && LocalUserState.current.appBlockadeManager.isBlikPayuDisabled())


    // The two flags are plain locals rather than state, so they are passed as remember keys to
    // rebuild the derived value when they change. availableFrom is compared in hundredths of a
    // unit. For example, with availableFrom 5000, a typed 20 gives 2000 and the button is
    // disabled, while 50 gives 5000 and enables it. A null availableFrom passes the check.
    val isPrimaryButtonEnabled by remember(payuEnabledForUser, blikEnabledForUser) {
        derivedStateOf {
            !isPaymentMethodsLoading && topUpValue >= minimumValue && topUpValue <= maximumValue
                    && blikEnabledForUser
                    && payuEnabledForUser
                    && (state.userSelectedPaymentMethod?.payMethod != null && (state.userSelectedPaymentMethod?.payMethod?.isActive == true)
                    && (state.userSelectedPaymentMethod?.payMethod?.availableFrom?.let {
                ((state.userSelectedPaymentMethod?.payMethod?.availableFrom ?: 0) <= topUpValue * 100)
            } ?: true))
        }
    }

    // Resets the payment state when the modal leaves composition, so the result handler below does
    // not start from an old result the next time the modal is shown.
    DisposableEffect(Unit) {
        onDispose {
            topUpModalViewModel.resetPaymentState()
        }
    }


    // Runs again only when walletAmount changes; a null amount is not reported.
    LaunchedEffect(state.walletAmount) {
        state.walletAmount?.let {
            onValueRefreshed(
                it,
                null,
                false
            )
        }
    }

    // Payment results handling
    LaunchedEffect(paymentState) {
        // Keyed on the result value, so each new result is handled once; a value equal to the
        // previous one does not re-run this block.
        when (val result = paymentState) {
            is PaymentResult.Loading -> {
                processingPaymentError = null
                userDidStartProcessing = true
            }

            is PaymentResult.StatusUpdate -> {
                println("ZBN WALLET update status: $result")
                // The status wording depends on whether the selected method is BLIK.
                processingPaymentError =
                    context.getString(
                        result.status.getStatusDisplayString(
                            isBlik = (state.userSelectedPaymentMethod != null && state.userSelectedPaymentMethod?.payMethod != null
                                    && state.userSelectedPaymentMethod?.payMethod?.paymentMethodType == PaymentItemType.BLIK.type)
                        )
                    )
            }

            is PaymentResult.SuccessTopUp -> {
                userDidStartProcessing = false
                // Falls back to an empty string when the response has no wallet data.
                val newValue =
                    result.data?.userDataForWallet?.amountDisplayValue ?: ""
                topUpModalViewModel.updateCurrentValue(newValue)
                // topUpValue is the amount in the field when the result arrives.
                onValueRefreshed(newValue, topUpValue, true)
            }

            is PaymentResult.Error -> {
                userDidStartProcessing = false
                println("ZBN WALLET payment error: ${result.error}")
                // The message is the error cause, or an empty string, plus a note when the top-up
                // was for a ticket purchase. With no cause and a ticket purchase, the text starts
                // with two line breaks. A fully empty message opens no dialog, because the dialog
                // needs a non-empty error.
                topUpModalViewModel.showError(
                    "${result.error.cause ?: ""}${
                        if (isTopupForTicketPurchase) "\n\n${
                            context.getString(
                                R.string.walletTopUp_failedTicketPurchaseNotStarted
                            )
                        }" else ""
                    }"
                )
            }

            is PaymentResult.Cancelled -> {
                userDidStartProcessing = false
                topUpModalViewModel.showError(
                    "${context.getString(R.string.payment_canceled)}${
                        if (isTopupForTicketPurchase) "\n\n${
                            context.getString(
                                R.string.walletTopUp_failedTicketPurchaseNotStarted
                            )
                        }" else ""
                    }"
                )
            }

            is PaymentResult.UnknownStatus -> {
                userDidStartProcessing = false
                topUpModalViewModel.showError(
                    "${result.message}${
                        if (isTopupForTicketPurchase) "\n\n${
                            context.getString(
                                R.string.walletTopUp_failedTicketPurchaseNotStarted
                            )
                        }" else ""
                    }"
                )
            }

            else -> {}
        }
    }

    // Focus
    val focusManager = LocalFocusManager.current
    // Attached to the text field through its modifier and used by the focus effect placed after
    // the field.
    val topUpTextFieldFocusRequester = remember { FocusRequester() }
    // This holds the first requestFocus value and is never reassigned. If that first value was
    // null, focus is requested every time requestFocus changes. Otherwise focus is requested only
    // when requestFocus is true (after the text field, in the sheet's content, which composes later).
    var forceFocus = remember { mutableStateOf<Boolean?>(requestFocus) }

    // UI
    BaseBottomSheet(
        isVisible = true,
        heightFraction = 1f,
        skipPartiallyExpanded = true,
        title = stringResource(R.string.wallet_add_founds),
        content = {
            if (userDidStartProcessing) {

                // Replaces the whole form while a payment runs. The title is shown only for
                // ticket-purchase top-ups.
                BusFullScreenOverlay(
                    modifier = Modifier.fillMaxSize(),
                    message = processingPaymentError,
                    title = if (isTopupForTicketPurchase) stringResource(R.string.walletTopUp_processingTopUpForTicketPurchase) else null
                )
            } else {
                Box(
                    modifier = Modifier
                        .padding(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // TopUp TextField
                    val topUpTextFieldTextStyle =
                        heading1.copy(
                            color = LannovikTheme.colors.fgDefault, textAlign = TextAlign.Center
                        )

                    // The field accepts up to three digits after non-digits and leading zeros are
                    // stripped. For example, "1a2" becomes "12", "020" becomes "20", and "1234" is
                    // rejected, so the previous text stays. Three digits matches the default
                    // maximum of 999.
                    TextField(
                        value = topUpValueField,
                        onValueChange = { newValue ->
                            // Filter non-digit characters and handle leading zeros
                            val digits = newValue.text.filter { it.isDigit() }

                            val processedDigits = if (digits.length > 1) {
                                // When the input is all zeros, nonZeroIndex is -1. For example,
                                // "000" becomes an empty string, which clears the field and sets
                                // the value to 0.
                                val nonZeroIndex = digits.indexOfFirst { it != '0' }
                                if (nonZeroIndex != -1) {
                                    // Remove all leading zeros up to the first non-zero digit.
                                    digits.substring(nonZeroIndex)
                                } else {
                                    // Input is composed entirely of zeros (e.g., "00", "000").
                                    // Treat this as an empty value.
                                    ""
                                }
                            } else {
                                // At most one character reaches this branch, so there are no
                                // leading zeros to strip.
                                digits
                            }

                            // Prevent ONLY a single "0" from being entered.
                            // This is when the user is typing a fresh "0".
                            if (processedDigits == "0" && processedDigits.length == 1) {
                                // Returning from the lambda keeps the previous field value, so a
                                // lone zero never appears; the placeholder shows "0" instead.
                                return@TextField
                            }

                            val charCount = processedDigits.length

                            if (charCount <= 3 && (charCount == 0 || processedDigits != "0" || processedDigits.length == 1)) {
                                // The cursor is always moved to the end, because the filtered text
                                // can be shorter than what was typed.
                                topUpValueField = TextFieldValue(
                                    text = processedDigits,
                                    selection = TextRange(
                                        processedDigits.length
                                    )
                                )
                                // An empty field counts as 0, which is below the default minimum
                                // of 20, so the button is disabled.
                                topUpValue = if (processedDigits.isNotEmpty())  {
                                    processedDigits.toInt()
                                } else {
                                    0
                                }
                            }
                        },
                        isError = false,
                        textStyle = topUpTextFieldTextStyle,
                        placeholder = {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = "0",
                                textAlign = TextAlign.Center,
                                style = heading1
                            )
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        visualTransformation = CurrencyVisualTransformation(),
                        supportingText = {
                            var supportingText: String? = null
                            if (topUpValue < minimumValue || topUpValue > maximumValue) {
                                // No message is shown for an empty field, even though its value of
                                // 0 is below the minimum.
                                if (topUpValueField.text.isNotEmpty()) {
                                    supportingText = if (topUpValue < minimumValue) {
                                        stringResource(
                                            R.string.wallet_minimum_value_error, minimumValue
                                        )
                                    } else {
                                        stringResource(
                                            R.string.wallet_maximum_value_error, maximumValue
                                        )
                                    }
                                    Text(
                                        modifier = Modifier.fillMaxWidth(),
                                        text = supportingText,
                                        textAlign = TextAlign.Center,
                                        style = bodyMedium,
                                        color = LannovikTheme.colors.fgAccent
                                    )
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 26.dp)
                            .focusRequester(topUpTextFieldFocusRequester),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                    // Keyed on requestFocus, so it runs when the form first composes and again
                    // whenever the caller changes the flag.
                    LaunchedEffect(requestFocus) {
                        if (forceFocus.value == null) topUpTextFieldFocusRequester.requestFocus()
                        if (requestFocus == true) topUpTextFieldFocusRequester.requestFocus()
                    }
                }


                // Linked accounts warning
                if (hasLinkedAccounts) {
                    // The warning needs both linked accounts and a chosen passenger, because its
                    // text names that passenger.
                    if (customPassenger != null) {
                        val message = stringResource(
                            R.string.walletTopUp_warningPairedUserDestination,
                            customPassenger.nameWithPhoneIfExist
                        )
                        WarningIconMessage(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .padding(horizontal = 24.dp), message = message
                        )
                    }
                }

                // Payment methods selector
                Box(Modifier.padding(horizontal = 24.dp)) {
                    // ticketPrice is the amount in hundredths as a Double; for example, 20 becomes
                    // 2000.0. The UUID is remembered only while this form branch stays composed.
                    // Switching to the overlay and back therefore produces a new key.
                    PaymentMethodSelectorView(
                        paymentForWallet = true,
                        paymentForTicketType = -1,
                        currentUserSelectedMethod = null,
                        ticketPrice = topUpValue * 100.toDouble(),
                        viewModelKey = "wallet_topup_${remember { UUID.randomUUID() }}",
                        onPaymentSelected = { newPaymentMethod ->
                            topUpModalViewModel.updatePaymentMethod(
                                if (newPaymentMethod?.payMethod != null && newPaymentMethod.payMethod?.paymentMethodType == PaymentItemType.WALLET.type) {
                                    // A wallet choice is stored as no selection, which keeps the
                                    // top-up button disabled, because the enable check needs a
                                    // non-null payMethod.
                                    null
                                }
                                else {
                                    newPaymentMethod
                                }
                            )
                        },
                        onLoadingStateChanged = { isLoading ->
                            isPaymentMethodsLoading = isLoading
                        }
                    )
                }

                // Separator line
                SeparatorLineView(0.dp)

                // Primary
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    text = stringResource(R.string.wallet_topup_ok, topUpValue),
                    enabled = isPrimaryButtonEnabled
                ) {
                    if (activity != null) {
                        // selectedCustomPassengerId is null when no custom passenger was passed
                        // in.
                        topUpModalViewModel.processPayment(
                            activity = activity,
                            topUpValue = topUpValue,
                            selectedCustomPassengerId = customPassenger?.linkedProfileId
                        )
                    }
                }
            }
        },
        onDismiss = { onDismiss() }
    )

    // Confirming and dismissing both clear the error in the view model, which removes the dialog
    // on the next state update.
    if (state.error != null && (state.error?.isNotEmpty() == true)) {
        ErrorDialogBottomModal(
            title = state.error ?: "",
            buttonText = stringResource(R.string.gotIt),
            isDismissible = true,
            onConfirm = { topUpModalViewModel.clearError() },
            onDismiss = { topUpModalViewModel.clearError() })
    }

    // BLIK Control
    if (state.blikCodeRequired) {
        // Appears while the view model reports that a BLIK code is needed. The code must be
        // exactly 6 characters long. Cancelling sends a null code and a null activity, which
        // leaves the view model to handle the abandoned BLIK step.
        EnterLineSideNumberBottomDialog(
            title = stringResource(R.string.ticketPurchase_enterBlikTitle),
            buttonText = stringResource(R.string.text_confirm),
            hintText = stringResource(R.string.ticketPurchase_enterBlikTitle),
            enterMinLength = 6,
            enterMaxLength = 6,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            onButtonClick = {
                if (activity != null) {
                    // The typed amount is sent again with the code, so the view model receives the
                    // value currently in the field.
                    topUpModalViewModel.updateBlikData(
                        blikCode = it, activity = activity, topUpValue = topUpValue
                    )
                }
            },
            onCancel = {
                topUpModalViewModel.updateBlikData(
                    blikCode = null, activity = null, topUpValue = topUpValue
                )
            }
        )
    }
}

/** The passenger's name, followed by the phone number in brackets when there is one. */
internal val UserProfileEntity.nameWithPhoneIfExist: String
    get() = listOfNotNull(firstName, lastName).joinToString(" ") +
        (phoneNumber?.takeIf { it.isNotBlank() }?.let { " ($it)" } ?: "")
