/*
 * Shows the user's saved payment cards on a settings screen, driven by the uiState of
 * YourPaymentCardsViewModel, which is loaded once when the screen enters composition. Saved cards
 * are listed with an add-card row at the end. When the list is null or empty, a centred message
 * and an add button appear instead. Two local state values and the view model's removeCardResult
 * decide which overlays follow the scaffold: the add-card sheet, a removal confirmation and a
 * result dialog. Adding a card reloads the list, and removal goes through confirmation and then a
 * success-or-retry dialog.
 */
package lannovik.lannovik.aaaredesign.screens.settings.yourPaymentCards

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.checkout.paymentMethodSelector.AddCardItemView
import lannovik.lannovik.aaaredesign.components.checkout.paymentMethodSelector.PaymentMethodItemView
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.modals.RemoveCardConfirmationModal
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.screens.addCard.AddCardSheet
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.PaymentItemType
import lannovik.lannovik.aaaredesign.constants.enums.PaymentProviderType
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethod
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * The view model defaults to a Hilt-provided instance, and navHostController is only handed to the
 * scaffold for its top bar.
 */
@Composable
fun PaymentMethodsScreen(
    navHostController: NavHostController,
    yourPaymentCardsViewModel: YourPaymentCardsViewModel = hiltViewModel()
) {
// Collection follows the lifecycle, and every .value read below recomposes the scope that reads it
// when the state changes.
val uiState = yourPaymentCardsViewModel.uiState.collectAsStateWithLifecycle()
var showAddCardModal by remember {
mutableStateOf(false)
}
// A non-null value is the card waiting for confirmation and shows the modal. It is cleared on
// dismiss or once removal has been requested.
var showDeletionConfirmation: PayMethodItem? by remember {
mutableStateOf(null)
}
rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {  }
val context = LocalContext.current
// Keyed on Unit, so the load runs once per entry into composition and not on each recomposition.
// Later reloads come only from the add-card sheet's completion callback.
LaunchedEffect(Unit) {
yourPaymentCardsViewModel.getAddedCards()
}
val topBarTitle = stringResource(R.string.settings_userPaymentsCards)
ScaffoldWithTopBar(
modifier = Modifier.padding(horizontal = 32.dp),
content = { paddingValues ->
if (uiState.value.isLoading) {
// While loading, the overlay replaces all content, so neither the list nor the empty state is
// shown.
BusFullScreenOverlay(modifier = Modifier.fillMaxSize())
} else {
val cardsList = uiState.value.userCardsList
// A null list and an empty list both show the empty state with its own add button; after a failed
// load its text is the error, not the no-cards message.
if (!cardsList.isNullOrEmpty()) {
// The top padding equals the medium app bar's expanded height, so the first card starts below the
// bar.
LazyColumn(modifier = Modifier.padding(top = TopAppBarDefaults.MediumAppBarExpandedHeight), verticalArrangement = Arrangement.spacedBy(8.dp)) {
// Every card is removable, but tapping remove only stores the card for confirmation. Nothing is
// removed until the modal's onRemove runs.
items(cardsList.size, itemContent = {position ->
val card = cardsList[position]
PaymentMethodItemView(
balance = 0.0,
paymentItem = card,
isRemovable = true,
backgroundColor = LannovikTheme.colors.bgControl,
onRemove = { showDeletionConfirmation = it}
)
})
item {
// This placeholder item is active, as AddCardItemView takes taps only then. Its fixed ids are never sent, since the
// click handler ignores its arguments and only opens the add-card sheet.
AddCardItemView(
paymentItem = PayMethodItem(name = stringResource(id = R.string.addNewCardTitle), payMethod = PayMethod(paymentCityConfigId = 1, paymentCityMethodId = 1, paymentMethodId = "", paymentMethodType = PaymentItemType.CARD.type, isActive = true, paymentProviderType = PaymentProviderType.PAYU_GENERAL.type)),
bgColor = Color.Transparent,
bgDrawer = Color.Transparent,
borderColor = LannovikTheme.colors.brDivider.copy(alpha = 0.5f),
fgSecondary = LannovikTheme.colors.brDivider,
fgTertiary = LannovikTheme.colors.brDivider,
onPayMethodSelected = { _, _, _ ->
showAddCardModal = true
})
}
}
} else {

Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
Icon(painterResource(id = R.drawable.ic_wallet_new), null, modifier = Modifier.size(34.dp), tint = LannovikTheme.colors.fgAccent)
// If errorMessage is null, the empty-cards text is shown. If it is an empty string, the
// unknown-error text is used. Any other message is shown as is.
Text(text = uiState.value.errorMessage?.ifEmpty { stringResource(AppError.UNKNOW_ERROR.messageId) } ?: stringResource(id = R.string.settings_yourPaymentCardsEmpty), color =  LannovikTheme.colors.fgDefault, style = heading2, textAlign = TextAlign.Center)
}
// This second full-size Box overlays the first, pinning the button to the bottom while the icon
// and text stay centred.
Box(Modifier.fillMaxSize().padding(bottom = 16.dp), contentAlignment = Alignment.BottomCenter) {
PrimaryButton(modifier = Modifier.navigationBarsPadding(),icon = Icons.Default.Add, text = stringResource(id = R.string.add_card), onClick = {showAddCardModal = true})
}
}

}

}
},
title = topBarTitle,
showTitle = true,
navController = navHostController
)
if (showAddCardModal) {
// The sheet's provider details come from addCardItem; when that is null, each of the three
// arguments is null. The trailing lambda closes the sheet and reloads the card list.
AddCardSheet(externalPosId = uiState.value.addCardItem?.payMethod?.externalPosId, paymentCityConfigId = uiState.value.addCardItem?.payMethod?.paymentCityConfigId, paymentProviderName = uiState.value.addCardItem?.payMethod?.providerName, onDismiss = {
showAddCardModal = false
}) {
showAddCardModal = false
yourPaymentCardsViewModel.getAddedCards()
}
}
// The confirmation is the only path to removeCard. Both of its outcomes clear the pending card, so
// the modal closes.
showDeletionConfirmation?.let { cardToDelete ->
RemoveCardConfirmationModal(
payMethodItem = cardToDelete,
onDismissed = { showDeletionConfirmation = null },
onRemove = {
yourPaymentCardsViewModel.removeCard(cardToDelete)
showDeletionConfirmation = null
}
)
}
// removeCardResult is a pair: first says whether a result is shown, second whether removal
// succeeded. On success the button reads OK, resets state and shows a check icon. On failure it
// reads retry and calls removeWithLastTriedCard. Dismissing always resets state. The dialog stays
// as long as first is true.
if (uiState.value.removeCardResult.first) {
val isSuccess = uiState.value.removeCardResult.second
ErrorDialogBottomModal(
title = stringResource(id = if (isSuccess) R.string.settings_yourPaymentCardsDeleteSuccess else R.string.settings_yourPaymentCardsDeleteFailure),
buttonText = stringResource(id = if (isSuccess) R.string.ok else R.string.retry),
isDismissible = true,
hasErroIcon = true,
customErrorIconContent = {
if (isSuccess) {
Icon(
imageVector = Icons.Default.CheckCircle,
contentDescription = null,
modifier = Modifier.size(40.dp),
tint = LannovikTheme.colors.fgSuccess
)
}
},
onConfirm = { if (isSuccess) yourPaymentCardsViewModel.resetState() else yourPaymentCardsViewModel.removeWithLastTriedCard() },
onDismiss = { yourPaymentCardsViewModel.resetState() }
)
}
}
