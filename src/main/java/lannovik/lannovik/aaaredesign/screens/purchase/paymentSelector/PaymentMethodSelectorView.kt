/*
 * Shows a "pay with" row holding the payment method chosen for a purchase or a wallet top-up, and
 * opens a chooser to change it. When the view first appears, or when viewModelKey changes, the
 * view model is reset and asked for methods. Its uiState flows back through a lifecycle-aware
 * collector. Once loading ends with a non-empty list, a default is picked and reported through
 * onPaymentSelected. The selection itself lives in remembered local state, while the view model
 * supplies the list, the loading flag and the error message. Warnings under the row depend on the
 * selected method's active flag, two blockade checks and its minimum price compared with
 * ticketPrice.
 */
package lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.checkout.paymentMethodSelector.PaymentChooser
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.text.IconPosition
import lannovik.lannovik.aaaredesign.components.text.IconText
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.constants.enums.PaymentItemType
import lannovik.lannovik.aaaredesign.constants.enums.isPayu
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.textMedium
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedPrice

const val PURCHASE_KEY = "purchase"
const val WALLET_KEY = "wallet"

/**
 * viewModelKey does two jobs: it scopes the hiltViewModel instance and it keys the loading effect.
 * Selectors given different keys therefore keep separate state, and changing the key reloads the
 * methods. currentUserSelectedMethod is read only while nothing is selected yet.
 */
@Composable
fun PaymentMethodSelectorView(
    paymentForWallet: Boolean = false,
    customCityId: Int? = null,
    paymentForTicketType: Int,
    currentUserSelectedMethod: PayMethodItem? = null,
    ticketPrice: Double? = null,
    onPaymentSelected: (PayMethodItem?) -> Unit,
    onLoadingStateChanged: (Boolean) -> Unit = {},
    viewModelKey: String,
    paymentSelectorVM: PaymentMethodSelectorViewModel = hiltViewModel(key = viewModelKey)
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates made in the background are picked up on return.
    val paymentSelectorState by paymentSelectorVM.uiState.collectAsStateWithLifecycle()
    // The selection starts as null. That null is what lets the auto-selection effect below apply a
    // default. After the first non-null value, that effect stops changing it.
    var selectedPaymentMethod = remember { mutableStateOf<PayMethodItem?>(null) }

    // Runs once per viewModelKey, with resetState always called before the load request.
    LaunchedEffect(viewModelKey) {
        paymentSelectorVM.resetState()
        paymentSelectorVM.getPaymentMethods(
            paymentForTicketType = paymentForTicketType,
            paymentForWallet = paymentForWallet,
            customCityId = customCityId
        )
    }

    // Reports every change of the loading flag to the caller, including its value on first
    // composition.
    LaunchedEffect(paymentSelectorState.isLoading) {
        onLoadingStateChanged(paymentSelectorState.isLoading)
    }

    // Reruns whenever the list or the loading flag changes, but only acts while the selection is
    // still null. If no default can be found, defaultToSelect is null, the caller receives null,
    // and the effect tries again on the next change.
    LaunchedEffect(
        paymentSelectorState.paymentMethods,
        paymentSelectorState.isLoading
    ) {
        if (!paymentSelectorState.isLoading
            && paymentSelectorState.paymentMethods.isNotEmpty()
            && selectedPaymentMethod.value == null
        ) {
            // Prefer the user's choice, then the current top-level method, then the current method inside a directory
            val defaultToSelect =
                currentUserSelectedMethod ?: paymentSelectorState.paymentMethods.firstOrNull { payment ->
                    payment.payMethod?.isCurrent == true
                } ?: paymentSelectorState.paymentMethods
                    .asSequence()
                    .filter { it.isDirectory }
                    .mapNotNull { it.directory }
                    .flatMap { it.methods ?: listOf() }
                    .map {
                        // Methods nested in directories are wrapped in new items named after the
                        // inner method, and the copy keeps the same isCurrent value. Because the
                        // sequence is lazy, it stops at the first nested method that is current.
                        PayMethodItem(
                            name = it.name,
                            payMethod = it.copy(isCurrent = it.isCurrent)
                        )
                    }
                    .firstOrNull { payment ->
                        payment.payMethod?.isCurrent == true
                    }
            // The row displays the default even when, in wallet mode, it is reported as null.
            selectedPaymentMethod.value = defaultToSelect
            // In wallet mode, a default whose type is WALLET is reported as null, so the caller
            // gets no method while the row still shows it. Any other default, or any default
            // outside wallet mode, is reported as it is.
            if (paymentForWallet) {
                if (defaultToSelect?.payMethod?.paymentMethodType == PaymentItemType.WALLET.type) {
                    onPaymentSelected(null)
                } else {
                    onPaymentSelected(selectedPaymentMethod.value)
                }
            } else {
                onPaymentSelected(selectedPaymentMethod.value)
            }
        }
    }

    // Faded "select" label followed by an inline placeholder under the id "imageId", which must
    // match the key in inlineContent.
    val selectPaymentText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f)
            )
        ) {
            append(stringResource(R.string.ticketPurchase_select))
        }
        appendInlineContent("imageId")
    }
    // The placeholder's composable is empty, so it reserves a square the size of the bodyMedium
    // font but draws nothing in it.
    val inlineContent = mapOf(
        "imageId" to InlineTextContent(
            Placeholder(
                width = bodyMedium.fontSize.value.sp,
                height = bodyMedium.fontSize.value.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
        }
    )
    // Controls whether the PaymentChooser is shown. A tap on the row sets it to true, and a pick
    // or a dismiss sets it back to false.
    val showLoadingWarning = remember { mutableStateOf(false) }
    // False only when a method is selected, its provider type is PayU and the global PayU blockade
    // is on. With no selection, the let yields null, which is not true, so the method counts as
    // available.
    val isPayuAvailable = !(
        selectedPaymentMethod.value?.payMethod?.let { it.paymentProviderType.isPayu() } == true
            && LocalUserState.current.appBlockadeManager.isGlobalPayUDisabled()
        )
    // False only when the selected method is BLIK and the BLIK blockade is on.
    val isBlikAvailable = !(
        selectedPaymentMethod.value?.payMethod?.paymentMethodType == PaymentItemType.BLIK.type
            && LocalUserState.current.appBlockadeManager.isBlikPayuDisabled()
        )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(top = 20.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Tapping opens the chooser and also re-reports the current selection to the
                    // caller, applying the same wallet rule as the auto-selection.
                    showLoadingWarning.value = true
                    // takeUnless returns null when its predicate holds. For example, in wallet
                    // mode with the wallet selected the caller receives null, while any other
                    // selection is passed through.
                    onPaymentSelected(selectedPaymentMethod.value.takeUnless {
                        paymentForWallet && it?.payMethod?.paymentMethodType == PaymentItemType.WALLET.type
                    })
                }
        ) {
            Text(
                text = stringResource(R.string.ticketPurchase_payWith),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium,
                modifier = Modifier
                    .weight(1f)
            )
            // Loading takes priority over the selection, so during a forced refresh a spinner
            // replaces the chosen method even though the selection is kept.
            when {
                paymentSelectorState.isLoading -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .weight(2f)
                            .wrapContentWidth(align = Alignment.End)
                            .size(16.dp),
                        color = LannovikTheme.colors.fgAccent,
                        strokeWidth = 2.dp,
                    )
                }

                // Shows the selected method's label and logo, with a dropdown arrow placed at the
                // end of the row.
                selectedPaymentMethod.value != null -> {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(2f)
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // A wallet shows its name plus extraParam1 with commas turned into
                            // dots, so "12,50" becomes "Name, 12.50". BLIK and Google Pay show no
                            // text, only their logo.
                            val paymentName = when (selectedPaymentMethod.value?.payMethod?.paymentMethodType) {
                                PaymentItemType.WALLET.type ->
                                    "${selectedPaymentMethod.value?.name}, ${
                                        selectedPaymentMethod.value?.payMethod?.extraParam1?.replace(",", ".")
                                    }"

                                PaymentItemType.BLIK.type -> ""
                                PaymentItemType.GOOGLE_PAY.type -> ""
                                else -> selectedPaymentMethod.value?.name ?: ""
                            }
                            // Wallet and pay-by-link show no logo. Every other type uses
                            // paymentLogoUrl, or an empty string when that is absent.
                            val paymentLogo = when (selectedPaymentMethod.value?.payMethod?.paymentMethodType) {
                                PaymentItemType.WALLET.type -> ""
                                PaymentItemType.PAY_BY_LINK.type -> ""
                                else -> selectedPaymentMethod.value?.payMethod?.paymentLogoUrl ?: ""
                            }
                            // The icon is 30 sp for the wallet and 40 sp for every other type.
                            IconText(
                                modifier = Modifier,
                                text = paymentName,
                                imageUrl = paymentLogo,
                                iconPosition = IconPosition.Start,
                                color = LannovikTheme.colors.fgDefault,
                                iconSize = (if (selectedPaymentMethod.value?.payMethod?.paymentMethodType == PaymentItemType.WALLET.type) 30 else 40).sp,
                                style = bodyMedium,
                                spacerWidth = TextUnit(4f, TextUnitType.Sp)
                            )
                            Icon(
                                painter = painterResource(R.drawable.ic_dropdown_arrow_down),
                                contentDescription = null,
                                modifier = Modifier.padding(start = 4.dp),
                                tint = LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f)
                            )
                        }
                    }
                }

                else -> {
                    // Reached when loading has finished and nothing is selected, for example when
                    // the list is empty or no method is marked current.
                    Text(
                        text = selectPaymentText,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        inlineContent = inlineContent,
                        style = bodyMedium,
                        color = LannovikTheme.colors.fgTertiary.copy(
                            alpha = 0.5f
                        )
                    )
                }

            }
        }
        // An isActive value of null does not raise the warning; only an explicit false does, or
        // either blockade check.
        if (selectedPaymentMethod.value?.payMethod?.isActive == false || !isPayuAvailable || !isBlikAvailable) {
            WarningIconMessage(
                message = stringResource(R.string.ticketPurchase_paymentMethodUnavailable)
            )
        }
        // Keying on ticketPrice makes a price change rebuild this block instead of updating it in
        // place.
        key(ticketPrice) {
            // Both the minimum and the price must be non-null. With availableFrom 10 and a price
            // of 5.99, the hint shows the formatted 10. With a price of exactly 10 nothing shows,
            // since the comparison is strict.
            selectedPaymentMethod.value?.payMethod?.availableFrom?.let { availableFrom ->
                ticketPrice?.let { price ->
                    val minimumPrice = availableFrom.toDouble()
                    // The method can only be used from a minimum ticket price
                    if (minimumPrice > price) {
                        Text(
                            text = stringResource(
                                R.string.ticketPurchase_availableFrom,
                                minimumPrice.toFormattedPrice()
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.End,
                            color = LannovikTheme.colors.fgAccent,
                            style = textMedium
                        )
                    }
                }
            }
        }
        // The separator closes the column under the row, the warning and the price hint.
        SeparatorLineView(20.dp)
    }

    // The chooser is composed after the column, and only while the flag is set.
    if (showLoadingWarning.value) {
        PaymentChooser(
            currentTransactionValue = ticketPrice,
            isLoading = paymentSelectorState.isLoading,
            selectedPayment = selectedPaymentMethod.value,
            paymentItems = paymentSelectorState.paymentMethods,
            onPaymentSelected = { selectedPayment ->
                selectedPaymentMethod.value = selectedPayment
                showLoadingWarning.value = false
                onPaymentSelected(selectedPaymentMethod.value)
            },
            errorMessage = paymentSelectorState.errorMessage,
            onDismiss = {
                showLoadingWarning.value = false
            },
            forceRefreshMethod = {
                paymentSelectorVM.getPaymentMethods(
                    paymentForTicketType = paymentForTicketType,
                    paymentForWallet = paymentForWallet,
                    customCityId = customCityId
                )
            },
        )
    }
}
