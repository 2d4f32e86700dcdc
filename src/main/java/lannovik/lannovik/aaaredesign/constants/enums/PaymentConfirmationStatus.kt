/*
 * Models a payment's status, turning a numeric code into a case, choosing the string to display
 * and telling whether the payment has reached an end state.
 */
package lannovik.lannovik.aaaredesign.constants.enums

import lannovik.lannovik.R

/**
 * status is the numeric code, 0 to 9; statusValue is the string resource shown for it.
 */
enum class PaymentConfirmationStatus(val status: Int, val statusValue: Int) {
    CREATED(0, R.string.paymentStatus_created),
    PENDING(1, R.string.paymentStatus_pending),
    COMPLETED(2, R.string.paymentStatus_completed),
    CANCELED(3, R.string.paymentStatus_canceled),
    REJECTED(4, R.string.paymentStatus_rejected),
    REFUNDED(5, R.string.paymentStatus_refunded),
    WAITING_FOR_CONFIRMATION(6, R.string.paymentStatus_waitingForConfirmation),
    REFUND_IN_PROGRESS(7, R.string.paymentStatus_refundInProgress),
    CANCELING(8, R.string.paymentStatus_canceling),
    CONFIRMED(9, R.string.paymentStatus_confirmed);

    /**
     * Only PENDING with isBlik true gets the BLIK-specific text; every other case, including
     * PENDING without BLIK, returns its own statusValue.
     */
    fun getStatusDisplayString(isBlik: Boolean): Int {
        return when (this) {
            PENDING -> if (isBlik) {
                R.string.paymentStatus_waitingForConfirmationBlik
            } else statusValue

            else -> statusValue
        }
    }

    companion object {
        fun fromStatus(status: Int): PaymentConfirmationStatus {
            // An unknown code such as 42 falls back to PENDING, so it reads as still in progress.
            return entries.find { it.status == status } ?: PENDING
        }

        fun isFinalStatus(status: PaymentConfirmationStatus): Boolean {
            // Only these four are final; CONFIRMED, CANCELING and REFUND_IN_PROGRESS are not, and
            // because unknown codes map to PENDING, fromStatus never yields a final status for
            // them.
            return status in listOf(COMPLETED, CANCELED, REJECTED, REFUNDED)
        }
    }
}
