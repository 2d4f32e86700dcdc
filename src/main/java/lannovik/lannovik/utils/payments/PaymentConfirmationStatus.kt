/*
 * Pairs each payment confirmation status code with an Android string resource id for its label.
 * Codes are resolved through the companion, which falls back to PENDING when no entry matches.
 */
package lannovik.lannovik.utils.payments

import lannovik.lannovik.R

enum class PaymentConfirmationStatus(val status: Int, val statusValue: Int) {
    CREATED(0, R.string.paymentStatus_created),
    PENDING(1, R.string.paymentStatus_pending),
    COMPLETED(2, R.string.paymentStatus_completed),
    CANCELED(3, R.string.paymentStatus_canceled),
    REJECTED(4, R.string.paymentStatus_rejected),
    REFUNDED(5, R.string.paymentStatus_refunded),
    WAITING_FOR_CONFIRMATION(6, R.string.paymentStatus_waitingForConfirmation),
    REFUND_IN_PROGRESS(7, R.string.paymentStatus_refundInProgress);

    companion object {
        /**
         * Unknown codes, such as 9 or -1, yield PENDING rather than null.
         */
        fun fromStatus(status: Int) =
            entries.find { it.status == status } ?: PENDING

        /**
         * CREATED, PENDING, WAITING_FOR_CONFIRMATION and REFUND_IN_PROGRESS return false here.
         */
        fun isFinalStatus(status: PaymentConfirmationStatus): Boolean {
            return listOf(COMPLETED, CANCELED, REJECTED, REFUNDED).contains(status)
        }
    }
}
