/*
 * Ticks each second while the scope is active, copying the payment's remaining seconds into home
 * state and calling the timeout handler once they reach zero or less.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

import lannovik.lannovik.aaaredesign.domain.model.payment.PendingPaymentData

internal suspend fun CoroutineScope.countdownPendingPayment(
    viewModel: HomeViewModel,
    pendingPayment: PendingPaymentData
) {
    while (isActive) {
        // The wait comes first, so the first state update happens one second after start.
        delay(1000) // Update every second

        val currentTime = pendingPayment.remainingTimeSeconds
        viewModel._uiState.update {
            it.copy(
                pendingPaymentTimeRemaining = currentTime
            )
        }

        if (currentTime <= 0) {
            // Payment window expired
            viewModel.handlePendingPaymentTimeout()
            break
        }
    }
}
