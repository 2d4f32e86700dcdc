package lannovik.lannovik.aaaredesign.constants.enums

/**
 * actionType is grouped by tens: 10–19 are payment methods, 20–29 are ticket actions.
 */
enum class CityAlertNotificationActionType(val actionType: Int) {

    NONE(0),

    /* <summary>
     * 10-19 - payments methods (11 - PAYU_BLIK_DISABLE) etc
     * </summary> */

    PAYU_DISABLE(10),
    PAUU_BLIK_DISABLE(11),

    /* <summary>
     * 20 - 29 - tickets actions
     * </summary> */
    ALL_TICKET_DISABLED(20),
    PERIODICAL_TICKETS_DISABLE(21),
    SINGLE_TICKETS_DISABLE(22)

}

/**
 * Unknown codes map to NONE instead of failing. A new entry needs its own branch here as well.
 */
fun Int.castToCityAlertNotificationActionType(): CityAlertNotificationActionType {
    //set default to NONE, just to allways have response in case where this method will be used
    return when (this) {
        0 -> CityAlertNotificationActionType.NONE
        10 -> CityAlertNotificationActionType.PAYU_DISABLE
        11 -> CityAlertNotificationActionType.PAUU_BLIK_DISABLE
        20 -> CityAlertNotificationActionType.ALL_TICKET_DISABLED
        21 -> CityAlertNotificationActionType.PERIODICAL_TICKETS_DISABLE
        22 -> CityAlertNotificationActionType.SINGLE_TICKETS_DISABLE
        else -> CityAlertNotificationActionType.NONE
    }
}
