/*
 * Pairs a stored user profile and an index with a balance string that stays null until assigned.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

data class ConnectedUserInfo(
    val userProfileEntity: UserProfileEntity,
    val index: Int,
    var accountBalance: String? = null
)
