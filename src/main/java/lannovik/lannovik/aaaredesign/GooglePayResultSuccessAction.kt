/*
 * Holds an activity result; invoking it passes the returned data and the activity to the payment
 * use case's Google Pay result handler.
 */
package lannovik.lannovik.aaaredesign

import androidx.activity.result.ActivityResult

internal class GooglePayResultSuccessAction(private val activity: LannovikActivity, private val result: ActivityResult) {
    operator fun invoke() {
        activity.processPaymentUseCase.handleGooglePayResult(result.data, activity)
    }
}
