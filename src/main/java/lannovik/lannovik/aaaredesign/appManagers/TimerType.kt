/*
 * Names the two timer kinds callers choose between: activation and purchase.
 */
package lannovik.lannovik.aaaredesign.appManagers

enum class TimerType {
    ACTIVATION_TIMER,
    PURCHASE_TIMER
}
