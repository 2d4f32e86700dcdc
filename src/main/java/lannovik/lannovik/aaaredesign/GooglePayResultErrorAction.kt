/*
 * Holds an activity result; invoking it passes the result's data, with false, to the payment use
 * case's error handler.
 */
package lannovik.lannovik.aaaredesign

import androidx.activity.result.ActivityResult

internal class GooglePayResultErrorAction(private val activity: LannovikActivity, private val result: ActivityResult) {
    operator fun invoke() {
        activity.processPaymentUseCase.handlePaymentError(result.data, false)
    }
}
