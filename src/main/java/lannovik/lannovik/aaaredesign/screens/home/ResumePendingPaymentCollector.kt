/*
 * Collects the result flow of a resumed pending payment and passes every emitted result to the
 * view model. It also tells the view model whether the held payment is a wallet top-up.
 */
package lannovik.lannovik.aaaredesign.screens.home

import java.util.Objects

import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.domain.model.payment.PendingPaymentData
import lannovik.lannovik.aaaredesign.payments.PaymentResponseResult

/**
 * Forwards each [PaymentResponseResult] of a resumed pending payment to [HomeViewModel.handlePendingPaymentResult].
 */
internal class ResumePendingPaymentCollector(
    private val viewModel: HomeViewModel,
    private val pendingPayment: PendingPaymentData,
) : FlowCollector<PaymentResponseResult> {

    override suspend fun emit(value: PaymentResponseResult) {
        Objects.toString(value)
        // The top-up flag is read from the payment captured at construction on each emission.
        viewModel.handlePendingPaymentResult(value, isWalletTopUp = pendingPayment.isWalletTopUp())
    }
}
