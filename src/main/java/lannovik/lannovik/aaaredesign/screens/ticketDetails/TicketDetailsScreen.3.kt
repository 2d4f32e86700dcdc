package lannovik.lannovik.aaaredesign.screens.ticketDetails

import android.content.Context
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.appManagers.TicketActivationManager
import lannovik.lannovik.aaaredesign.constants.AppError

internal fun setBackDialogVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setPendingPair(state: MutableState<Pair<Boolean, Any?>>, pair: Pair<Boolean, Any?>) { state.value = pair }
internal fun setRefundDialogVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setSupportVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun setRefundInProgress(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setRefundMessage(state: MutableState<String>, value: String) { state.value = value }
private fun setActivationMessage(state: MutableState<String>, value: String) { state.value = value }
private fun setCityId(state: MutableState<Int?>, value: Int?) { state.value = value }

private fun setCollapsed(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setScrollIndicatorHeight(state: MutableState<Dp>, height: Float) { state.value = height.dp }
private fun setDetailsVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setTicketDetailsState(
    state: MutableState<lannovik.lannovik.aaaredesign.constants.enums.TicketDetailsState>,
    newState: lannovik.lannovik.aaaredesign.constants.enums.TicketDetailsState
) { state.value = newState }
private fun setSelectedTicketId(state: MutableState<String>, value: String) { state.value = value }

private fun setContentSize(state: MutableState<IntSize>, size: IntSize) { state.value = size }

private fun scrollToBottom(scope: CoroutineScope, state: ScrollState) {
    // maxValue is read when the coroutine runs, so it scrolls to the end of the content as laid
    // out at that moment.
    scope.launch { state.animateScrollTo(state.maxValue) }
}

private fun onBackPressed(controller: NavHostController, state: MutableState<Boolean>) {
    // A back press first closes an open back dialog; the screen is popped only when no dialog is
    // showing.
    if (isBackDialogVisible(state)) setBackDialogVisible(state, false) else controller.popBackStack()
}

private fun onSizeChanged(state: MutableState<IntSize>, coordinates: LayoutCoordinates) {
    setContentSize(state, coordinates.size)
}

@OptIn(ExperimentalSharedTransitionApi::class)
private fun navigateWithTransition(scope: CoroutineScope, scope1: SharedTransitionScope, controller: NavHostController) {
    scope.launch {
        // The pop is skipped while a shared-element transition is running, so a back press during
        // the animation is dropped rather than queued.
        if (!scope1.isTransitionActive) controller.popBackStack()
    }
}

private fun applyDetailsUpdate(state: MutableState<Boolean>, state1: MutableState<String>, z: Boolean, s: String) {
    setDetailsVisible(state, z)
    setSelectedTicketId(state1, s)
}

private fun checkRefundable(
    model: TicketDetailsViewModel,
    context: Context,
    state: MutableState<Boolean>,
    state1: State<TicketDetailsState>,
    state2: MutableState<String>
) {
    model.checkIfTicketRefundable {
        setRefundInProgress(state, true)
        // The support message is the localized text, a newline, then the ticket's uhash.
        setRefundMessage(
            state2,
            context.getString(R.string.ticketDetailRow_refundTicketSupportMessage) + "\n" + readTicketDetailsState(state1).ticketDetails?.uhash
        )
    }
}

private fun onBuyAgain(model: TicketDetailsViewModel, controller: NavHostController, state: State<TicketDetailsState>) {
    model.onBuyAgainClicked {
        val actions = LannovikNavigationActions(controller)
        // The uhash may be null when no ticket details are loaded.
        actions.navigateToPurchaseTicket(readTicketDetailsState(state).ticketDetails?.uhash, it)
    }
}

private fun resetTimerState(
    manager: PurchaseManager,
    state: MutableState<Pair<Boolean, Any?>>,
    state1: MutableState<Boolean>
) {
    // Clears the pending pair and the timer flag before pausing the manager's timer, so the UI
    // state is reset even while the timer is paused.
    setPendingPair(state, Pair(false, null))
    setTimerActive(state1, false)
    manager.pauseTimer()
}

internal fun setTimerActive(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// Activates the extension right away when possible, otherwise opens the purchase flow for it.
private fun handleExtendActivation(
    state: State<TicketDetailsState>,
    manager: TicketActivationManager,
    model: TicketDetailsViewModel,
    context: Context,
    controller: NavHostController
) {
    // Compared with true so that a null flag falls through to the purchase branch, the same as
    // false.
    if (readTicketDetailsState(state).isActivationPossible == true) {
        readTicketDetailsState(state).extendActivationPossibleResult?.let {
            manager.onTicketActivate(
                uhash = "",
                count = it.ticketCount,
                ticketForActivation = readTicketDetailsState(state).ticketToActivateEntityToExtendActivation,
                cityId = readTicketDetailsState(state).ticketDetails?.cityId,
                ticketTypeId = it.ticketTypeId,
                barcodeIds = it.ticketIds
            )
        } ?: run {
            // Activation is possible but there is no extension result to activate with, so a
            // generic error is shown.
            model.showError(context.getString(AppError.UNKNOW_ERROR.messageId))
        }
    } else {
        // Without an extension result this path shows an error; with a result but no ticket entity
        // it only resets the view model state.
        readTicketDetailsState(state).extendActivationPossibleResult?.let { result ->
            readTicketDetailsState(state).ticketEntityToExtendActivation?.let {
                val actions = LannovikNavigationActions(controller)
                actions.navigateToPurchaseTicketToExtendActivationValidity(
                    ticketEntity = it,
                    count = result.ticketCount,
                    ticketIds = result.ticketIds ?: emptyList()
                )
            } ?: kotlin.run {
                model.resetState()
            }
        } ?: kotlin.run {
            model.showError(context.getString(AppError.UNKNOW_ERROR.messageId))
        }
    }
}

private fun confirmRefund(model: TicketDetailsViewModel, controller: NavHostController) {
    model.onRefundConfirmed { refunded ->
        if (refunded) {
            LannovikNavigationActions(controller).navigateToHome(isTicketRefunded = true)
        } else {
            LannovikNavigationActions(controller).navigateToHome()
        }
    }
}
