/*
 * Builds a bottom sheet for adding a payment card and the form inside it. AddCardSheet collects UI
 * and payment state from AddCardViewModel, waits briefly before letting the card view initialise,
 * and opens a result dialog when an add-card result arrives. AddCardView holds the raw field text,
 * derives whether the form is valid and reports the values upward. The model is reset when the
 * sheet appears and releases its card service when the sheet leaves; the dialog resets it again
 * before dismissing.
 */
package lannovik.lannovik.aaaredesign.screens.addCard

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView
import kotlinx.coroutines.delay
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.payments.PaymentResult
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.cardsUtils.isExpirationDateValid

@Composable
fun AddCardSheet(
    externalPosId: String? = null,
    paymentCityConfigId: Int? = null,
    paymentProviderName: String? = null,
    model: AddCardViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onSuccess: () -> Unit
) {
    val cardHeight = remember { mutableStateOf(0.dp) }
    val newCard = remember { mutableStateOf<NewCardView?>(null) }
    val isGPLoading = remember { mutableStateOf(false) }
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val activity = LocalActivity.current
    val payUResponse = model.paymentState.collectAsState()
    // The first value says whether the result dialog is shown and the second whether the add
    // succeeded. For example, a successful AddCardResult sets (true, true), so the dialog shows
    // the in-process title and its button calls onSuccess before onDismiss.
    val showAddCardSheet = remember { mutableStateOf(Pair(false, false)) }
    val initializeNewCardView = remember { mutableStateOf(false) }
    val isCardViewInitializing = remember { mutableStateOf(false) }
    // Throws ClassCastException if LocalUserState does not hold a LannovikActivityViewModel.
    val currentTheme =
        (LocalUserState.current as LannovikActivityViewModel).currentTheme.collectAsState()
    val isDarkTheme = isSystemInDarkTheme()
    // True when the chosen theme is NIGHTFALL, or when it is UNKNOWN and the system is in dark
    // mode. It is recomputed when currentTheme emits a new value.
    val derivedIsDarkTheme = remember {
        derivedStateOf {
            (currentTheme.value.themeName == LannovikTheme.AppTheme.NIGHTFALL.themeName) ||
                    ((currentTheme.value.themeName == LannovikTheme.AppTheme.UNKNOWN.themeName) && isDarkTheme)
        }
    }
    val localDensity = LocalDensity.current
    val context = LocalContext.current
    // Runs once per entry into composition. After 300 ms it sets the flag that AddCardSheetBody
    // receives as shouldInitializeCardView.
    LaunchedEffect(Unit) {
        delay(300)
        initializeNewCardView.value = true
    }
    // Re-runs whenever the payment state changes. Only an AddCardResult opens the dialog; any
    // other result leaves the pair untouched.
    LaunchedEffect(payUResponse.value) {
        when (payUResponse.value) {
            is PaymentResult.AddCardResult -> {
                if ((payUResponse.value as PaymentResult.AddCardResult).isSuccess) {
                    showAddCardSheet.value = Pair(true, true)
                } else {
                    showAddCardSheet.value = Pair(true, false)
                }
            }
            else -> {}
        }
    }

    // Resets the model once when the sheet enters composition. When the sheet leaves, the model,
    // which outlives it (e.g. across a rotation), lets go of the card form.
    DisposableEffect(Unit) {
        model.resetState()
        onDispose { model.releaseCardService() }
    }

    // AddCardSheetBody returns a composable, and the trailing () invokes it inside the sheet's
    // content slot.
    BaseBottomSheet(
        title = stringResource(R.string.addNewCardTitle),
        showCloseButton = true,
        onDismiss = onDismiss,
        content = {
            AddCardSheetBody(
                onDismiss = onDismiss,
                addCardState = uiState,
                addCardViewModel = model,
                cityConfigureId = paymentCityConfigId,
                providerName = paymentProviderName,
                localActivity = activity,
                posId = externalPosId,
                shouldInitializeCardView = initializeNewCardView,
                isCardViewInitializing = isCardViewInitializing,
                isDarkTheme = derivedIsDarkTheme
            )()
        }
    )

    // Confirm and dismiss behave the same. onSuccess runs only on success, then the dialog state
    // is cleared, the model is reset and the sheet is dismissed, in that order.
    if (showAddCardSheet.value.first) {
        ErrorDialogBottomModal(
            title = stringResource(
                if (showAddCardSheet.value.second)
                    R.string.settings_yourPaymentCardsAddingInProcess
                else
                    R.string.add_card_error
            ),
            buttonText = stringResource(R.string.ok),
            onConfirm = {
                if (showAddCardSheet.value.second)
                    onSuccess()
                showAddCardSheet.value = Pair(false, false)
                model.resetState()
                onDismiss()
            },
            onDismiss = {
                if (showAddCardSheet.value.second)
                    onSuccess()
                showAddCardSheet.value = Pair(false, false)
                model.resetState()
                onDismiss()
            }
        )
    }
}

/**
 * The callback receives, in order: the validity flag, the owner name, the card number, the expiry
 * text and the CVV. This order matches the call in the effect below.
 */
@Composable
fun AddCardView(
    modifier: Modifier = Modifier, onDataFilledCorrectly: (
        Boolean,
        String,
        String,
        String,
        String
    ) -> Unit
) {
    val cardOwnerNameState = remember { mutableStateOf("") }
    val cardNumberState = remember { mutableStateOf("") }
    val cardExpiryState = remember { mutableStateOf("") }
    val cardCVVState = remember { mutableStateOf("") }
    // Shared by the number item and the fields item, where it is passed as isAmexCard. When it is
    // true, a 15-character number with a 4-character CVV is valid; when it is false, the form
    // needs 16 and 3 characters.
    val isCVVFourCharacters = remember { mutableStateOf(false) }
    val isFormStateCorrect = remember {
        derivedStateOf {
            // Valid only when the name is non-blank, the number is exactly 15 characters when the
            // flag is set or 16 otherwise, the expiry passes isExpirationDateValid, and the CVV has
            // 4 characters when the flag is set or 3 otherwise.
            cardOwnerNameState.value.isBlank().not() && cardNumberState.value.isBlank()
                .not() && (cardNumberState.value.length == (if (isCVVFourCharacters.value) 15 else 16)) &&
                    cardExpiryState.value.isExpirationDateValid() && cardCVVState.value.isBlank()
                .not() && cardCVVState.value.length == (if (isCVVFourCharacters.value) 4 else 3)
        }
    }

    // Keyed on validity and every field, so the callback runs on first composition and whenever
    // validity or any field changes, sending the current values.
    LaunchedEffect(
        isFormStateCorrect.value,
        cardOwnerNameState.value,
        cardNumberState.value,
        cardExpiryState.value,
        cardCVVState.value
    ) {
        onDataFilledCorrectly(
            isFormStateCorrect.value,
            cardOwnerNameState.value,
            cardNumberState.value,
            cardExpiryState.value,
            cardCVVState.value
        )
    }

    val isExpirationDateIncomplete = remember {
        derivedStateOf {
            cardExpiryState.value.length == 5 && cardExpiryState.value.first() > '\u0001'
        }
    }

    // Remembered so the scroll position survives recomposition.
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        state = listState
    ) {
        // Each item builder returns a function of the item scope, which is applied to this.
        item {
            AddCardNameItem(cardOwnerNameState)(this)
        }
        item {
            AddCardNumberItem(cardNumberState, isCVVFourCharacters)(this)
        }
        // Adds the expiry and CVV inputs to the same column, bound to the states used by the
        // validity check above.
        addCardFieldsItem(
            cardValidity = cardExpiryState,
            cardCVV = cardCVVState,
            isAmexCard = isCVVFourCharacters,
            isNotValid = isExpirationDateIncomplete
        )
    }
}
