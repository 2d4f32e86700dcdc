/*
 * Models the city manager's load state: loading, a loaded city that may be null, or a failure.
 */
package lannovik.lannovik.aaaredesign.appManagers

import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity

sealed class CityManagerState {
    data object Loading : CityManagerState()
    data class Success(val city: CityConfigEntity?) : CityManagerState()
    data object Error : CityManagerState()
}
