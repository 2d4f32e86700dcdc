package lannovik.lannovik.aaaredesign.domain.model.payment

/**
 * Sealed class representing the result of a pending payment operation
 */
sealed class PendingPaymentResult {
    /**
     * The message on Success is optional, while Error always carries one.
     */
    data class Success(
        val isWalletTopUp: Boolean,
        val message: String? = null
    ) : PendingPaymentResult()

    data class Error(val message: String) : PendingPaymentResult()
}
