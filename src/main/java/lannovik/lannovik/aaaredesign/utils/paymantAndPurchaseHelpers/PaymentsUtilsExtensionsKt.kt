/*
 * Extension helpers for payment handling. They filter payment method items by ticket type, find an
 * item's minimum transaction amount, turn a money string into an integer and map a payment status
 * code to a string resource. The functions are independent of each other.
 */
package lannovik.lannovik.aaaredesign.utils.paymantAndPurchaseHelpers

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem

fun List<PayMethodItem>.extractPaymentMethodsWithTypeTwo(ticketType: Int): List<PayMethodItem> {
    // An item whose own method matches the ticket type is always kept. Its directory is narrowed
    // to the matching methods, which may leave it empty. Any other item is kept only if its
    // directory has at least one match, and mapNotNull drops the rest.
    return this.mapNotNull { item ->
        val isMainMethodTypeTwo = item.payMethod?.ticketTypePayment == ticketType

        // szukamy metod z podanym typem (ticketTypePayment == ticketType)
        val matchingMethods = item.directory?.methods?.filter { method ->
            method.ticketTypePayment == ticketType
        } ?: emptyList()

        when {
            // główna metoda ma podany typ, directory z przefiltrowanymi metodami
            isMainMethodTypeTwo -> {
                // If directory is null, the copy keeps it null.
                item.copy(directory = item.directory?.copy(methods = matchingMethods))
            }
            // są tylko metody podanego typu filtrowanie i nowe directory
            matchingMethods.isNotEmpty() -> {
                // This gives the same result as the branch above. Only the reason for keeping the
                // item differs.
                item.copy(
                    directory = item.directory?.copy(methods = matchingMethods)
                )
            }
            else -> null
        }
    }
}

// minimalna kwota transakcji metody lub najmniejsza z metod w directory
fun PayMethodItem.getMinimumTransactionValue(): Double {
    // A non-null payMethod takes priority even when isDirectory is set. A null availableFrom gives
    // 0.0.
    val method = payMethod
    if (method != null) {
        return method.availableFrom?.toDouble() ?: 0.0
    }
    val methods = directory?.methods
    if (isDirectory && methods != null) {
        // A null availableFrom on any method counts as 0.0, which pulls the minimum down to 0.0.
        // An empty methods list makes minOf throw NoSuchElementException.
        val minValue = methods.map { it.availableFrom }
            .minOf { it?.toDouble() ?: 0.0 }
        return minValue
    }
    return 0.0
}

/**
 * Removes separators and the currency text, so "1 234,50 zł" becomes "123450". "12 zł" becomes 12
 * and "12,00 zł" becomes 1200. Any leftover non-digit text, or an empty result, makes toInt throw
 * NumberFormatException.
 */
fun String.convertMoneyToValue(): Int {
    return this
        .replace(".", "")
        .replace("zł", "")
        .replace(" ", "")
        .replace("zl", "")
        .replace(",", "")
        .replace(".", "")
        .toInt()
}

fun Int.paymentLastStatusValue(): Int {
    // Status codes that match no known status fall back to the generic processing title.
    return when (this) {
        PaymentConfirmationStatus.CREATED.status -> R.string.paymentStatus_created
        PaymentConfirmationStatus.PENDING.status -> R.string.paymentStatus_pending
        PaymentConfirmationStatus.COMPLETED.status -> R.string.paymentStatus_completed
        PaymentConfirmationStatus.CANCELED.status -> R.string.paymentStatus_canceled
        PaymentConfirmationStatus.REJECTED.status -> R.string.paymentStatus_rejected
        PaymentConfirmationStatus.REFUNDED.status -> R.string.paymentStatus_refunded
        PaymentConfirmationStatus.WAITING_FOR_CONFIRMATION.status -> R.string.paymentStatus_waitingForConfirmation
        PaymentConfirmationStatus.REFUND_IN_PROGRESS.status -> R.string.paymentStatus_refundInProgress
        else -> R.string.payment_processing_title
    }
}
