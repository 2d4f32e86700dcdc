/*
 * Sealed login state where only the logged-out and logged-in cases carry data, defaulting to false
 * and a null city.
 */
package lannovik.lannovik.aaaredesign.data.repository

import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity

sealed class LoginStatus {
    data object Checking : LoginStatus()

    data class LoggedOut(val isSoftLogged: Boolean = false) : LoginStatus()
    data class LoggedIn(val city: CityConfigEntity? = null) : LoginStatus()
    data object Error : LoginStatus()
}
