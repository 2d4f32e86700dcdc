/*
 * Exposes one request code constant to Java under the named class.
 */
@file:JvmName("PaymentSelectorConstantsKt")

package lannovik.lannovik.activities.main.paymentSelector.utils

const val REQUEST_EXPRESS_CODE = 1100
