package lannovik.lannovik.aaaredesign.appManagers

enum class BlockadeType {
    EXPIRED_RESET,                 // Blokada wygasła z powodu przekroczenia dnia resetu
    EXPIRED_BLOCKED_WITH_TIMER,    // Blokada z timerem, która wygasła
    EXPIRED_RESET_ACTIVATION,       // Blokada wygasła z powodu przekroczenia dnia aktywacji
    EXPIRED_ACTIVATION_BLOCKED_WITH_TIMER,
    /**
     * Fallback for city alert codes that match no known action.
     */
    UNSPECIFED,

    BLOCKED_PAYU_FROM_CITY_ALERT,

    BLOCKED_BLIK_FROM_CITY_ALERT

}
