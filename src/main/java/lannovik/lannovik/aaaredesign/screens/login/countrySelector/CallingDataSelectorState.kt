package lannovik.lannovik.aaaredesign.screens.login.countrySelector

/**
 * Each pair maps a group key to its countries. isNull is set to true by a non-empty search.
 */
data class CallingDataSelectorState(
    val countriesData: List<Pair<*, *>> = emptyList(),
    val isNull: Boolean = false,
)
