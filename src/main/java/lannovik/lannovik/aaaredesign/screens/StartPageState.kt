/*
 * State of the start screen, which begins as checking and logged out.
 */
package lannovik.lannovik.aaaredesign.screens

data class StartPageState(
    val isChecking: Boolean = true,
    val isLoggedIn: Boolean = false,
    val isLoggedAndCitySelected: Boolean = false,
)
