package lannovik.lannovik.exceptions

import android.content.Context
import lannovik.lannovik.R

/**
 * The user cancelled the payment (the provider's screen or Google Pay); the message is the
 * cancelled-payment text, null without a context.
 */
class PaymentCanceledException(context: Context?) : Throwable(context?.getString(R.string.payment_canceled))
