/*
 * Tells whether a nullable provider code equals PAYU_GENERAL's code of 2; null gives false, so
 * does 0.
 */
@file:JvmName("PaymentProviderTypeKt")

package lannovik.lannovik.aaaredesign.constants.enums

fun Int?.isPayu(): Boolean {
    if (this == null) return false
    return this == PaymentProviderType.PAYU_GENERAL.type
}
