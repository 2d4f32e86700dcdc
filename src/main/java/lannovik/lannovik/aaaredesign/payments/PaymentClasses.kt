/*
 * Converts a raw integer status into the statusValue of its matching PaymentConfirmationStatus
 * entry.
 */
package lannovik.lannovik.aaaredesign.payments

import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus

fun Int.toPaymentStatusString(): Int {
    return PaymentConfirmationStatus.fromStatus(this).statusValue
}
