/*
 * The passengers screen state starts out loading, with a null passenger list.
 */
package lannovik.lannovik.aaaredesign.screens.settings.passengers

import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

data class PassengersScreenState(
    val isLoading: Boolean = true,
    val passengers: List<UserProfileEntity>? = null
)
