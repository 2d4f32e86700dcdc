/*
 * Shows a payment-method picker as a bottom sheet that can switch in place to a nested directory
 * list or to an add-card sheet. An integer state picks one of three views, and AnimatedContent
 * slides between them. Choosing an ordinary method reports it to the caller through
 * onPaymentSelected. Choosing a directory saves the chosen item and switches to the DIRECTORY
 * view. Choosing an add-card row saves its ids and switches to the ADD_CARD view, and dismissing
 * either of those two views returns to PAYMENTS.
 */
package lannovik.lannovik.aaaredesign.components.checkout.paymentMethodSelector

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.constants.enums.PaymentItemType
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.screens.addCard.AddCardSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/**
 * The caller owns the loading, error, selection and item list, and only the view switch and the
 * data it needs are kept here. currentTransactionValue may be null and is then shown as a balance
 * of 0.0.
 */
@Composable
fun PaymentChooser(
    currentTransactionValue: Double? = 0.0,
    isLoading: Boolean = false,
    selectedPayment: PayMethodItem? = null,
    paymentItems: List<PayMethodItem>,
    onPaymentSelected: (PayMethodItem) -> Unit,
    errorMessage: String? = null,
    onDismiss: () -> Unit = {},
    forceRefreshMethod: () -> Unit = {}
) {
    // This cast throws if the provided user state is not a LannovikActivityViewModel.
    val appPurchaseManager = (LocalUserState.current as LannovikActivityViewModel).appPurchaseManager
    // Holds the directory item whose methods the DIRECTORY view lists. It is written when a
    // directory row is clicked and is not cleared on return.
    val directoryItem = remember { mutableStateOf<PayMethodItem?>(null) }
    // Starts on PAYMENTS and stores PaymentChooserState values as their currentState integers, so
    // the when below matches on those integers.
    val paymentModalCurrentState = remember { mutableIntStateOf(PaymentChooserState.PAYMENTS.currentState) }
    // Holds the externalPosId, the second int value and the provider name taken from an add-card
    // row, in that order, for AddCardSheet.
    val addCardExternalData = remember { mutableStateOf<Triple<String, Int, String>?>(null) }
    // The target state drives the content, and animateContentSize also smooths height changes
    // within one view, such as loading turning into a list.
    AnimatedContent(
        paymentModalCurrentState.intValue,
        Modifier.animateContentSize(),
        transitionSpec = {
            slideInHorizontally(tween(600, easing = EaseInOut)) {
                // Inside transitionSpec the state already holds the target. Going back to
                // PAYMENTS, the new view enters from a fixed 1000 px to the right. Going to any
                // other view, it enters from 1000 px to the left. The given full width is ignored.
                if (paymentModalCurrentState.intValue == PaymentChooserState.PAYMENTS.currentState) 1000
                else -1000
            } togetherWith
            slideOutHorizontally(tween(600, easing = EaseInOut)) {
                // The outgoing view leaves in the opposite direction from the one the incoming
                // view enters, so both move the same way. SizeTransform(false) turns off clipping
                // while the size animates over the same 600 ms.
                if (paymentModalCurrentState.intValue == PaymentChooserState.PAYMENTS.currentState) -1000
                else 1000
            } using SizeTransform(false) { _, _ -> tween(600, easing = EaseInOut) }
        },
        label = "Payment Chooser view state"

    ) { animatedState ->
        when (animatedState) {
            PaymentChooserState.PAYMENTS.currentState -> {
                // A loading or error state halves the sheet height, and a null heightFraction
                // leaves the height to BaseBottomSheet.
                BaseBottomSheet(
                    onDismiss = onDismiss,
                    title = stringResource(id = R.string.ticketPurchase_payWith),
                    heightFraction = if (isLoading || errorMessage != null) 0.5f else null,
                    hasTimer = appPurchaseManager.isTimerVisible(),
                ) {
                    // Loading is checked before errorMessage, so a spinner hides any error while
                    // both are set.
                    if (isLoading) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                color = LannovikTheme.colors.bgAccentTertiary
                            )
                        }
                    } else if (errorMessage != null) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 24.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = errorMessage,
                                modifier = Modifier.fillMaxWidth(),
                                color = LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f),
                                textAlign = TextAlign.Center,
                                style = bodyMedium
                            )
                        }
                    } else {
                        LazyColumn(
                            Modifier.padding(horizontal = 24.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Fixed entries from ComposableSingletonsPaymentChooserKt come before
                            // and after the rows. Rows are indexed because AddCardItemView and
                            // PaymentMethodItemView need different content.
                            item(content = ComposableSingletonsPaymentChooserKt.lambda_1)
                            items(paymentItems.size) { item ->
                                val payItem = paymentItems[item]

                                // A row whose method type equals the ADD_CARD type opens the
                                // add-card flow instead of being selectable. A null payMethod
                                // falls through to the ordinary row.
                                if (payItem.payMethod?.paymentMethodType == PaymentItemType.ADD_CARD.type) {
                                    AddCardItemView(payItem) { externalPosId, paymentTransaction, providerName ->
                                        addCardExternalData.value =
                                            Triple(externalPosId, paymentTransaction, providerName)
                                        // The ids are stored before the state changes, so
                                        // AddCardSheet reads them on its first composition.
                                        paymentModalCurrentState.intValue = PaymentChooserState.ADD_CARD.currentState
                                    }
                                } else {
                                    // isSelected relies on PayMethodItem equality against the
                                    // caller's selection.
                                    PaymentMethodItemView(
                                        balance = currentTransactionValue ?: 0.0,
                                        isSelected = selectedPayment == payItem,
                                        paymentItem = payItem,
                                        onMethodSelected = remember(onPaymentSelected) {
                                            { payMethodItem ->
                                                if (payMethodItem.isDirectory) {
                                                    // Both writes happen in the same click callback, so
                                                    // the DIRECTORY view sees directoryItem already set
                                                    // when it composes.
                                                    paymentModalCurrentState.intValue =
                                                        PaymentChooserState.DIRECTORY.currentState
                                                    directoryItem.value = payMethodItem
                                                } else {
                                                    // Only non-directory items reach the caller, and the
                                                    // sheet stays open for the caller to react.
                                                    onPaymentSelected(payMethodItem)
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                            item(content = ComposableSingletonsPaymentChooserKt.lambda_2)
                        }
                    }
                }
            }

            PaymentChooserState.DIRECTORY.currentState -> {

                // Dismissing here returns to PAYMENTS rather than calling the outer onDismiss. A
                // null directoryItem gives an empty title.
                BaseBottomSheet(
                    onDismiss = {
                        paymentModalCurrentState.intValue = PaymentChooserState.PAYMENTS.currentState
                    },
                    title = directoryItem.value?.name.orEmpty(),
                    heightFraction = if (isLoading || errorMessage != null) 0.5f else null,
                    hasTimer = appPurchaseManager.isTimerVisible(),
                ) {

                    LazyColumn(
                        Modifier.padding(horizontal = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        item(content = ComposableSingletonsPaymentChooserKt.lambda_3)
                        // A null directoryItem or directory gives an empty list, so only the fixed
                        // entries show.
                        val directories = (directoryItem.value?.directory?.methods).orEmpty()
                        items(directories.size) { titem ->
                            val dirMethod = directories[titem]
                            // Each directory method is wrapped in a new PayMethodItem carrying
                            // only its name and method, which is what the row and
                            // onPaymentSelected receive.
                            val payItem = PayMethodItem(
                                name = dirMethod.name,
                                payMethod = dirMethod
                            )
                            // The selection check compares the caller's payMethod with the raw
                            // directory method, because the wrapper is rebuilt on every
                            // composition.
                            PaymentMethodItemView(
                                balance = currentTransactionValue ?: 0.0,
                                isSelected = selectedPayment?.payMethod == dirMethod,
                                paymentItem = payItem,
                                onMethodSelected = remember(onPaymentSelected) {
                                    { payMethodItem ->
                                        onPaymentSelected(payMethodItem)
                                    }
                                }
                            )
                        }
                        item(content = ComposableSingletonsPaymentChooserKt.lambda_4)
                    }
                }
            }

            PaymentChooserState.ADD_CARD.currentState -> {
                // A successful card add only calls forceRefreshMethod and leaves this view
                // showing. Only onDismiss returns to PAYMENTS. Null stored data passes null ids
                // through.
                AddCardSheet(
                    externalPosId = addCardExternalData.value?.first,
                    paymentCityConfigId = addCardExternalData.value?.second,
                    paymentProviderName = addCardExternalData.value?.third,
                    onDismiss = {
                        paymentModalCurrentState.intValue = PaymentChooserState.PAYMENTS.currentState
                    },
                    onSuccess = {
                        forceRefreshMethod()
                    }
                )
            }
        }
    }

}
