/*
 * Forwards the result's intent data and retry flag to the payment use case, then suspends
 * collecting every emitted payment result.
 */
package lannovik.lannovik.aaaredesign

import androidx.activity.result.ActivityResult

internal suspend fun LannovikActivity.handlePaymentError(
    result: ActivityResult,
    isRetryable: Boolean,
) {
    processPaymentUseCase.handlePaymentError(result.data, isRetryable).collect(PaymentResultCollector)
}
