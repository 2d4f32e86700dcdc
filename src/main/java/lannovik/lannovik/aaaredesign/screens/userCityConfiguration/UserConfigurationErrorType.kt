/*
 * Lists city configuration errors; only DOWNLOAD_CITIES_ERROR carries a string resource, and the
 * others leave messageId null.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration

import lannovik.lannovik.R

enum class UserConfigurationErrorType(val messageId: Int? = null) {
    DOWNLOAD_CITIES_ERROR(R.string.login_errorDownloadCities),
    OUTSIDE_POLAND_ERROR,
    SOURCE_ERROR_MESSAGE,
}
