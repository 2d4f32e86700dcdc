/*
 * Compares the raw status code against each PaymentConfirmationStatus code in turn and returns the
 * resource for the first match, so order decides ties if two constants ever share a code. Any
 * unmatched code, for example one outside the known statuses, falls back to
 * payment_processing_title instead of failing.
 */
package lannovik.lannovik.utils.payments;

import lannovik.lannovik.R;

/*Maps a payment confirmation status to the string resource describing it*/
public final class PaymentStatusWebsocketKt {
    public static final int paymentLastStatusValue(int paymentStatus) {
        if (paymentStatus == PaymentConfirmationStatus.CREATED.getStatus()) {
            return R.string.paymentStatus_created;
        }
        else if (paymentStatus == PaymentConfirmationStatus.PENDING.getStatus()) {
            return R.string.paymentStatus_pending;
        }
        else if (paymentStatus == PaymentConfirmationStatus.COMPLETED.getStatus()) {
            return R.string.paymentStatus_completed;
        }
        else if (paymentStatus == PaymentConfirmationStatus.CANCELED.getStatus()) {
            return R.string.paymentStatus_canceled;
        }
        else if (paymentStatus == PaymentConfirmationStatus.REJECTED.getStatus()) {
            return R.string.paymentStatus_rejected;
        }
        else if (paymentStatus == PaymentConfirmationStatus.REFUNDED.getStatus()) {
            return R.string.paymentStatus_refunded;
        }
        else if (paymentStatus == PaymentConfirmationStatus.WAITING_FOR_CONFIRMATION.getStatus()) {
            return R.string.paymentStatus_waitingForConfirmation;
        }
        else if (paymentStatus == PaymentConfirmationStatus.REFUND_IN_PROGRESS.getStatus()) {
            return R.string.paymentStatus_refundInProgress;
        }

        return R.string.payment_processing_title;
    }
}
