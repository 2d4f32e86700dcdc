/*
 * Error whose message falls back to fixed text for an empty msg.
 */
package lannovik.lannovik.activities.main.paymentSelector.utils

class PaymentErrorThrowable(val msg: String) : Throwable() {
    override val message: String
        get() = if (msg.isEmpty()) "Unexpected error" else msg
}
