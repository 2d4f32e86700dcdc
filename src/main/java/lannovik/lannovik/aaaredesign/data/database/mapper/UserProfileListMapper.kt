/*
 * Maps a list of domain profiles to entities by passing each element through one single-profile
 * mapper built with the same data store.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.domain.model.user.UsersProfile

class UserProfileListMapper(
    private val appDataStore: AppDataStore): EntityMapper<List<UsersProfile>, List<UserProfileEntity>> {

    private val mapper: UserProfileMapper = UserProfileMapper(appDataStore)

    override fun asEntity(domain: List<UsersProfile>): List<UserProfileEntity> {
        // Order and size are kept, and an empty list gives an empty list.
        return domain.map { mapper.asEntity(it) }
    }
}
