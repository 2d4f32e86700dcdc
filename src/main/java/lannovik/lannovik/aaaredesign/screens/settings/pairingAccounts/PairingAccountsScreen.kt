/*
 * Shows the paired-accounts settings screen and drives the pairing flow from the view model's
 * `uiState`, which decides the body and which result dialogs appear. Three local flags control the
 * info, initiator and receiver bottom sheets, which are drawn over the scaffold. The model's
 * pairing step picks between the paired-users list with its start buttons and `InitPairingScreen`.
 * On first composition the model checks for a pairing already in progress and loads the list.
 * Every result dialog ends with `onReset`, and some also reload the list. Leaving the screen
 * resets the model through `clearState`.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts

import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import java.util.concurrent.CancellationException
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingAccountsScreenViewModel
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingErrorType
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingSteps
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components.InfoBoxButton
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components.InitPairingScreen
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components.InitProcessButtonsContainer
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components.PairedAccountItem
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components.PairingInfoSheet
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components.PairingInitSheet
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components.PairingReceiverSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun PairingAccountsScreenScreen(
    navHostController: NavHostController,
    model: PairingAccountsScreenViewModel = hiltViewModel<PairingAccountsScreenViewModel>()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val showInfoBottomSheet = remember { mutableStateOf(false) }
    val showInitProcessFlow = remember { mutableStateOf(false) }
    val showReceiverProcessFlow = remember { mutableStateOf(false) }
    // These four steps all show the same list layout, so `AnimatedContent` switches between them
    // with no transition. Only a change into a step outside this list fades.
    val initScreenSteps = listOf(
        PairingSteps.IDLE,
        PairingSteps.INIT_PHONE,
        PairingSteps.INIT_LOADING,
        PairingSteps.RECEIVER_CODE_VERIFICATION
    )

    // Keyed on `Unit`, so this runs once when the screen enters composition, not on every state
    // change. The pending-pairing check comes before the list load.
    LaunchedEffect(Unit) {
        model.checkIfActivePairingInProgress()
        model.getPairedUsersList()
    }

    // When the screen leaves composition, the model is reset and the initiator sheet flag is
    // cleared. The next visit then starts from a clean state.
    DisposableEffect(Unit) {
        onDispose { clearState(model, showInitProcessFlow) }
    }


    // When this block runs, it waits for the gesture's progress flow to complete, which means the
    // back gesture was committed. It then pops the screen unless the initiator step is active. A
    // cancelled gesture ends the collection with `CancellationException`, which is swallowed, so
    // nothing is popped.
    PredictiveBackHandler(false) { progress ->
        try {
            progress.collect { }
            if (uiState.pairingStep != PairingSteps.INITATOR_FIRST_STEP) {
                navHostController.popBackStack()
            }
        } catch (e: CancellationException) {
            // back gesture was cancelled
        }
    }

    // The top-bar back button is shown only during `INITATOR_FIRST_STEP`, the one step in which
    // the back gesture above does not pop.
    ScaffoldWithTopBar(
        title = stringResource(R.string.settings_pairingAccountsTitleShort),
        navController = navHostController,
        showBackButton = uiState.pairingStep == PairingSteps.INITATOR_FIRST_STEP,
        showTitle = true,
        content = {
            if (uiState.isLoading) BusFullScreenOverlay(modifier = Modifier.fillMaxSize())
            else {
                AnimatedContent(
                    targetState = uiState.pairingStep,
                    transitionSpec = {
                        if (initScreenSteps.contains(targetState)) {
                            EnterTransition.None togetherWith ExitTransition.None
                        } else {
                            fadeIn() togetherWith fadeOut()
                        }
                    },
                    label = ""
                ) { step ->
                    when (step) {
                        // The four steps handled here match `initScreenSteps`, so switching
                        // between them keeps this layout in place without animating.
                        PairingSteps.IDLE, PairingSteps.INIT_PHONE, PairingSteps.INIT_LOADING, PairingSteps.RECEIVER_CODE_VERIFICATION -> {
                            // The top padding equals the collapsed medium app bar height, so the
                            // content starts below the scaffold's top bar.
                            Column(
                                Modifier
                                    .fillMaxSize()
                                    .padding(top = TopAppBarDefaults.MediumAppBarCollapsedHeight)
                            ) {
                                // With `weight(1f)`, the info box and list take all the height the
                                // start buttons below them leave free. This keeps the buttons
                                // pinned to the bottom.
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                ) {
                                    InfoBoxButton(onClick = { showInfoBottomSheet.value = true })
                                    LazyColumn(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .padding(
                                                top = 8.dp
                                            ),
                                        verticalArrangement = Arrangement.spacedBy(
                                            16.dp,
                                            Alignment.Top
                                        ),
                                        content = {
                                            if (!uiState.isDataLoadingInProgress && uiState.pairedUsers.isEmpty()) item {
                                                EmptyStateDataContainer(
                                                    stringResource(R.string.settings_pairingAccountsNoPaired),
                                                    stringResourceArrayList(R.array.settings_pairingAccounts_benefits)
                                                )
                                            }
                                            if (uiState.isDataLoadingInProgress) item { CircularLoadingIndicator(modifier = Modifier.fillMaxWidth()) }
                                            else if (uiState.pairedUsers.isNotEmpty()) {
                                                // Disconnecting an item asks the model to remove
                                                // that item's `connectionId`. The outcome comes back
                                                // as `isConnectionRemoved`, which opens the unpair
                                                // dialog further down.
                                                items(uiState.pairedUsers) { link ->
                                                    PairedAccountItem(
                                                        pairedAccount = link,
                                                        onDisconnect = { model.removeConnection(link.connectionId) }
                                                    )
                                                }
                                            }
                                        },
                                    )
                                }
                                // Starting a pairing opens the initiator sheet and moves the model
                                // to its phone step. The has-code button only opens the receiver
                                // sheet and leaves the model unchanged.
                                InitProcessButtonsContainer(initProcessClicked = {
                                    showInitProcessFlow.value = true
                                    model.initPairingProcessPhone()
                                }, hasCodeClicked =
                                    {
                                        showReceiverProcessFlow.value = true
                                    }
                                )
                            }
                        }
                        PairingSteps.INITATOR_FIRST_STEP -> {
                            // This runs during composition. Once the model reaches the initiator's
                            // first step, the initiator sheet is hidden and `InitPairingScreen`
                            // takes over the flow.
                            showInitProcessFlow.value = false
                            // `timeoutEnabled` reads the live step, not `step`. While this content
                            // fades out after the model has moved on, the value turns false. A
                            // cancel callback is ignored once `pairingSuccessResult` is true.
                            InitPairingScreen(
                                timeoutEnabled = uiState.pairingStep == PairingSteps.INITATOR_FIRST_STEP,
                                response = uiState.pairInitData,
                                onProcessCanceled = { if (uiState.pairingSuccessResult != true) model.cancelPairingProcess(it) }
                            )
                        }
                    }
                }
            }
        }
    )

    // The sheets are composed after the scaffold, so they appear above it. Each one is shown only
    // while its flag is true.
    if (showInfoBottomSheet.value) PairingInfoSheet(onDismiss = { showInfoBottomSheet.value = false })
    // Dismissing the initiator sheet resets the model as well as closing the sheet. The current
    // step is passed in so the sheet can follow the model's progress.
    if (showInitProcessFlow.value) PairingInitSheet(
        onDismiss = { clearState(model, showInitProcessFlow) },
        onInitPairing = { model.initPairingProcess(it) },
        pairingStep = uiState.pairingStep
    )
    // The receiver sheet shows its spinner while the step is RECEIVER_CODE_VERIFICATION, that is
    // while the typed code is being checked.
    if (showReceiverProcessFlow.value) PairingReceiverSheet(
        isLoading = uiState.pairingStep == PairingSteps.RECEIVER_CODE_VERIFICATION,
        onConfirmCode = { model.confirmPairingProcess(it) },
        onDismiss = { showReceiverProcessFlow.value = false }
    )

    // `showPendingInvite` is nullable, and its first value gates the dialog. The second value is
    // put into the description and bolded, and an empty string replaces it when it is null.
    if (uiState.showPendingInvite?.first == true) {
        // The got-code button resets the model and opens the receiver sheet so the pending code
        // can be entered. The trailing action and dismissing cancel the pairing with
        // PROCESS_CANCELED.
        ErrorDialogBottomModal(
            title = stringResource(R.string.settings_pairingAccounts_pendingInviteFound),
            buttonText = stringResource(R.string.settings_pairingAccountsGotPairingCode),
            additionalContent = {
                PartialBoldText(
                    text = stringResource(
                        R.string.settings_pairingAccounts_pendingInviteDesc,
                        uiState.showPendingInvite?.second ?: ""
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    semiBold = true,
                    textColor = LannovikTheme.colors.fgDefault,
                    boldText = uiState.showPendingInvite?.second,
                    textAlign = TextAlign.Justify
                )
            },
            additionalButtonsContent = {
                PrimaryButton(
                    Modifier
                        .padding(horizontal = 24.dp)
                        .navigationBarsPadding()
                        .padding(bottom = 12.dp),
                    text = stringResource(id = R.string.settings_pairingAccounts_cancelPairing),
                    onClick = {
                        model.cancelPairingProcess(PairingErrorType.PROCESS_CANCELED, true)
                    }
                )
            },
            onDismiss = {
                model.cancelPairingProcess(PairingErrorType.PROCESS_CANCELED, true)
            },
            onConfirm = {
                model.onReset()
                showReceiverProcessFlow.value = true
            }
        )
    }

    // Confirming or dismissing the error both reset the model, which clears `errorMessage`, and
    // close the initiator sheet. The dialog therefore closes on the next recomposition.
    if (uiState.errorMessage != null) {
        ErrorDialogBottomModal(
            title = uiState.errorMessage ?: stringResource(AppError.UNKNOW_ERROR.messageId),
            buttonText = stringResource(R.string.gotIt),
            onDismiss = { clearState(model, showInitProcessFlow) },
            onConfirm = { clearState(model, showInitProcessFlow) }
        )
    }

    // Comparing with `== true` treats a null result like false. On success, the receiver sheet
    // flag is cleared during composition so that only this dialog remains.
    if (uiState.pairingSuccessResult == true) {
        showReceiverProcessFlow.value = false
        ErrorDialogBottomModal(
            title = stringResource(R.string.pairingSuccess),
            buttonText = stringResource(R.string.gotIt),
            additionalContent = {
                PartialBoldText(
                    text = stringResource(
                        R.string.pairingSuccess_desc,
                        uiState.pairedPartnerNumber.ifEmpty { model.invitingUser }),
                    modifier = Modifier.fillMaxWidth(),
                    semiBold = true,
                    textColor = LannovikTheme.colors.fgDefault,
                    boldText = uiState.pairedPartnerNumber.ifEmpty { model.invitingUser },
                    textAlign = TextAlign.Justify
                )
            },
            onDismiss = {
                model.onReset()
                model.getPairedUsersList()
            },
            onConfirm = {
                model.onReset()
                model.getPairedUsersList()
            }
        )
    }

    // `isConnectionRemoved` is nullable, and only a true value opens this dialog. Both actions
    // reset the model and then reload the list, so the removed account disappears.
    if (uiState.isConnectionRemoved == true) {
        ErrorDialogBottomModal(
            title = stringResource(R.string.pairingUnpairSuccess),
            buttonText = stringResource(R.string.gotIt),
            onDismiss = {
                clearState(model, showInitProcessFlow)
                model.getPairedUsersList()
            },
            onConfirm = {
                clearState(model, showInitProcessFlow)
                model.getPairedUsersList()
            }
        )
    }

}

/**
 * This is used by dispose, the initiator sheet, the error dialog and the unpair dialog, and the
 * flag passed in each time is `showInitProcessFlow`. The receiver sheet flag is not changed here.
 */
private fun clearState(
    model: PairingAccountsScreenViewModel,
    state: MutableState<Boolean>
) {
    state.value = false
    model.onReset()
}
