/*
 * Shared, stateless collector for payment-result flows; each emitted value only has toString
 * called on it.
 */
package lannovik.lannovik.aaaredesign

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.payments.PaymentResult

object PaymentResultCollector : FlowCollector<PaymentResult> {
    override suspend fun emit(value: PaymentResult) {
        value.toString()
    }
}
