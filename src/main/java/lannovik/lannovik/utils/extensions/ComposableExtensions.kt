/*
 * Compose helpers that put dialogs into a ComposeView, disable touch input on a Modifier, and
 * report whether the soft keyboard is open. The show functions each call setContent, so each call
 * replaces whatever that view showed before. The city alert dialog is shown and hidden through a
 * boolean state the caller owns. The activation details dialog keeps its own flag instead.
 */
package lannovik.lannovik.utils.extensions

import android.content.Context
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import lannovik.lannovik.R
import lannovik.lannovik.composables.views.BottomSheetDialog
import lannovik.lannovik.model.ReportProblem
import lannovik.lannovik.model.city.Alerts
import lannovik.lannovik.model.ticket.activation.TicketActivation

/**
 * Returns remembered state that a global layout listener updates, so composables that read it
 * recompose when the keyboard opens or closes.
 */
@Composable
fun keyboardAsState(): State<Keyboard> {
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current
    // The listener is keyed to the view and removed in onDispose, so it is re-registered if
    // LocalView changes and does not outlive the composition.
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)

            val screenHeight = view.rootView.height
            // The keyboard's height is taken as the part of the root view below the visible frame.
            val keypadHeight = screenHeight - rect.bottom

            // If the covered part exceeds 15% of the root view's height, the keyboard counts as
            // open. For example, with height 2000 and rect.bottom 1200, 800 exceeds 300, so the
            // state is Opened. With rect.bottom 1900, 100 does not exceed 300, so it is Closed.
            keyboardState.value = if (keypadHeight > screenHeight * 0.15) {
                Keyboard.Opened
            } else {
                Keyboard.Closed
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }
    return keyboardState
}

/**
 * Replacing the content with an empty lambda leaves the view showing nothing.
 */
fun ComposeView.hide() = setContent {
}

/**
 * When disabled is true, every pointer change is consumed in the Initial pass, before descendants
 * see it, so children get only consumed events. When disabled is false, the modifier is returned
 * unchanged.
 */
fun Modifier.gesturesDisabled(
    disabled: Boolean = true,
) = if (disabled) {
    pointerInput(Unit) {
        awaitPointerEventScope {
            // we should wait for all new pointer events
            while (true) {
                awaitPointerEvent(pass = PointerEventPass.Initial)
                    .changes
                    .forEach(PointerInputChange::consume)
            }
        }
    }
} else {
    this
}

/**
 * Shows the report-problem sheet in this view; onReportSend gets the answers the form collected.
 */
fun ComposeView.showBottomSheetDialog(
    title: String,
    reportProblem: ReportProblem,
    buttonText: String,
    allowHide: Boolean = false,
    onClose: () -> Unit,
    onReportSend: (MutableList<Any>) -> Unit
) = setContent {
    BottomSheetDialog(
        allowHide = allowHide,
        modalTitle = title,
        modalContent = reportProblem,
        buttonText = buttonText,
        onClose = onClose,
        onResult = { data ->
            @Suppress("UNCHECKED_CAST")
            onReportSend(data as MutableList<Any>)
        }
    )
}

/**
 * A plain mutableStateOf with no remember, so it can be created outside a composable and passed to
 * showCityAlertDialog.
 */
fun createMutableBooleanState(initial: Boolean): MutableState<Boolean> = mutableStateOf(initial)

/**
 * The city's current alerts in a dialog, shown while shouldShow is true.
 */
fun showCityAlertDialog(view: ComposeView, shouldShow: MutableState<Boolean>, alerts: List<Alerts>) = view.setContent {
    // The caller keeps shouldShow. Both dismissing and tapping OK set it to false, which removes
    // the dialog. Setting it back to true shows the dialog again without another setContent call.
    if (shouldShow.value) {
        AlertDialog(
            onDismissRequest = { shouldShow.value = false },
            confirmButton = {
                TextButton(onClick = { shouldShow.value = false }) { Text(view.context.getString(R.string.ok)) }
            },
            text = {
                Column {
                    // Each alert adds its title and then its message. An empty list gives a dialog
                    // with an empty body.
                    alerts.forEach { alert ->
                        Text(alert.title)
                        Text(alert.message)
                    }
                }
            }
        )
    }
}

/**
 * The purchase time and code of each ticket of this activation group, in a dialog.
 */
fun showTicketsToActivationDetails(item: TicketActivation, view: ComposeView, context: Context) = view.setContent {
    // The visibility flag exists only inside this content, so once the dialog is dismissed the
    // caller has no state with which to reopen it.
    val shouldShow = remember { mutableStateOf(true) }
    if (shouldShow.value) {
        AlertDialog(
            onDismissRequest = { shouldShow.value = false },
            confirmButton = {
                TextButton(onClick = { shouldShow.value = false }) { Text(context.getString(R.string.ok)) }
            },
            text = {
                Column {
                    // A null list leaves the column empty. A null hash or time prints as an empty
                    // string, so the two values are always separated by one space.
                    item.ticketsToActivationDetailsList?.forEach { details ->
                        Text("${details.ticketUhash ?: ""} ${details.purchasedAt ?: ""}")
                    }
                }
            }
        )
    }
}
