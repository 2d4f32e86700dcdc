package lannovik.lannovik.aaaredesign.appManagers

import lannovik.lannovik.aaaredesign.constants.enums.CityAlertNotificationActionType
import lannovik.lannovik.aaaredesign.constants.enums.castToCityAlertNotificationActionType

/**
 * Output keeps the input's length and order, one blockade per alert code.
 */
fun List<Int>.mapToBlockadesFromCityAlerts(): List<BlockadeFromCityAlerts> {
   return this.map { cityAlert ->
      val enumType = cityAlert.castToCityAlertNotificationActionType()
       when  (enumType) {
          CityAlertNotificationActionType.PAYU_DISABLE -> BlockadeFromCityAlerts(BlockadeType.BLOCKED_PAYU_FROM_CITY_ALERT)
          CityAlertNotificationActionType.PAUU_BLIK_DISABLE -> BlockadeFromCityAlerts(BlockadeType.BLOCKED_BLIK_FROM_CITY_ALERT)
           else -> BlockadeFromCityAlerts(BlockadeType.UNSPECIFED)
       }
   }
}
