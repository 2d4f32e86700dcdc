/*
 * Forwards each PaymentResult to the view model by replacing _paymentState's value after logging
 * it, so the latest result overwrites earlier ones.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.payments.PaymentResult

private class PaymentResultCollector(
    private val viewModel: TicketPurchaseViewModel,
) : FlowCollector<PaymentResult> {
    override suspend fun emit(paymentResult: PaymentResult) {
        println("ZBN payment result: $paymentResult")
        viewModel._paymentState.value = paymentResult
    }
}
