/*
 * Grouped country lists, each keyed by a label, plus isNull, which the search path sets.
 */
package lannovik.lannovik.aaaredesign.screens.login.countrySelector

import com.velbelor.app.countriesphonecode.CountryCallingData

data class CallingDataSelectorState(
    val countriesData: List<Pair<String, List<CountryCallingData>>> = emptyList(),
    val isNull: Boolean = false,
)
