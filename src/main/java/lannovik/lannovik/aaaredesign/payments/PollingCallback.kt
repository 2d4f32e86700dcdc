package lannovik.lannovik.aaaredesign.payments

/**
 * Wallet polling reports a wallet id; payment polling reports optional dialog data.
 */
sealed class PollingCallback {
    data class PaymentCallback(
        val callback: (state: PollingPaymentState, dialogData: ResultDialogData?) -> Unit
    ) : PollingCallback()

    data class WalletCallback(
        val callback: (state: PollingPaymentState, walletId: Int?) -> Unit
    ) : PollingCallback()
}
