/*
 * Enumerates the categories that logged errors are grouped under.
 */
package lannovik.lannovik.aaaredesign.api

enum class LogErrorType {
    BASE, PAYMENT, PAYMENT_CARDS, WALLET, JOURNEY_PLANNER
}
