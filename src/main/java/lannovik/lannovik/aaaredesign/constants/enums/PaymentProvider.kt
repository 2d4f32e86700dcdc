/*
 * Payment provider names, with UNDEFINED for a provider that matches neither.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class PaymentProvider {
    PAY_U,
    PRZELEWY_24,
    UNDEFINED
}
