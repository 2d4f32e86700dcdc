/*
 * Receives payment results and, whatever value arrives (null included), has the activity's payment
 * use case handle a Google Pay error.
 */
package lannovik.lannovik.aaaredesign

import java.util.Objects

import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.payments.PaymentResult

internal class GooglePayErrorCollector(val activity: LannovikActivity) : FlowCollector<PaymentResult?> {
    override suspend fun emit(value: PaymentResult?) {
        Objects.toString(value)
        activity.processPaymentUseCase.handleGooglePayError()
    }
}
