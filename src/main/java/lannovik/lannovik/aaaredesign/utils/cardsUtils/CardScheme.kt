/*
 * Lists card payment networks, plus an UNKNOWN value.
 */
package lannovik.lannovik.aaaredesign.utils.cardsUtils

enum class CardScheme {
    JCB,
    AMEX,
    DINERS_CLUB,
    VISA,
    MASTERCARD,
    DISCOVER,
    MAESTRO,
    UNKNOWN
}
