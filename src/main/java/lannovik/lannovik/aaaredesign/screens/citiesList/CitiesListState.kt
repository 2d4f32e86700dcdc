/*
 * Holds the cities screen state as a data class, so updates go through copy; the default lists are
 * empty Compose snapshot-state lists exposed as read-only List.
 */
package lannovik.lannovik.aaaredesign.screens.citiesList

import androidx.compose.runtime.mutableStateListOf

import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity

data class CitiesListState(
  val isLoading: Boolean = false,
  val loadCitiesErrorMessage: String? = null,
  val citiesList: List<AvailableCitiesEntity> = mutableStateListOf(),
  val synonymCities: List<Pair<Int, String>> = mutableStateListOf(),
  val shouldAskForPermission: Boolean = false,
)
