/*
 * Immutable screen state: calling entries grouped by first-letter key, plus a search flag.
 */
package lannovik.lannovik.composables.screens

import com.velbelor.app.countriesphonecode.CountryCallingData

data class CallingDataSelectorState(
    val countriesData : List<Pair<String, List<CountryCallingData>>> = listOf(),
    val isNull : Boolean = false
)
