package lannovik.lannovik.exceptions

import android.content.Context
import lannovik.lannovik.R

/**
 * The payment failed at the provider; the message is the failed-payment text, null without a
 * context.
 */
class PaymentErrorException(context: Context?) : Throwable(context?.getString(R.string.payment_failed))
