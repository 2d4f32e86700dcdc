/*
 * Receives payment results on the web cancel path and triggers no payment handling for any value.
 */
package lannovik.lannovik.aaaredesign

import java.util.Objects

import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.payments.PaymentResult

internal object WebCancelNoopCollector : FlowCollector<PaymentResult?> {
    override suspend fun emit(value: PaymentResult?) {
        Objects.toString(value)
    }
}
