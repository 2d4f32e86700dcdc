package lannovik.lannovik.aaaredesign.constants.enums

/* <summary>
 * Values have spaces to add new "NotificationsType" between
 * </summary> */
enum class CityAlertNotificationType(val alertType: Int) {

    INFORMATION(10),
    WARNING(20),
    ERROR(30)

}

/**
 * Any unrecognised code, e.g. 0 or 15, falls back to INFORMATION. New types need a branch here
 * too.
 */
fun Int.castToCityAlertNotificationType(): CityAlertNotificationType {
    //set default to Information, just to allways have response in case where this method will be used
    return when (this) {
        10 -> CityAlertNotificationType.INFORMATION
        20 -> CityAlertNotificationType.WARNING
        30 -> CityAlertNotificationType.ERROR
        else -> CityAlertNotificationType.INFORMATION
    }
}
