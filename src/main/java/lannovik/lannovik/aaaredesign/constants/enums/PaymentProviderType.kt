/*
 * Provider types with integer codes; isPayu compares a raw code against PAYU_GENERAL's code of 2.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class PaymentProviderType(val type: Int) {
    PAYU_GENERAL(2),
    BLIK(0),
    WALLET(3)
}
