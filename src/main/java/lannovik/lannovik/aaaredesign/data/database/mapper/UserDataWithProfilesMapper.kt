/*
 * Converts a user domain object into a database entity paired with entities for its profiles. The
 * user fields go through UserDataMapper and the profiles through UserProfileListMapper, which
 * shares this class's AppDataStore.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.domain.model.user.UserData

class UserDataWithProfilesMapper(private val appDataStore: AppDataStore) : EntityMapper<UserData, Pair<UserDataEntity, List<UserProfileEntity>>> {

    private val userDataMapper = UserDataMapper()
    private val profileListMapper = UserProfileListMapper(appDataStore)

    /**
     * Maps [domain] to its entity paired with its profile entities, each linked to the user's id
     */
    override fun asEntity(domain: UserData): Pair<UserDataEntity, List<UserProfileEntity>> {
        // A null userProfiles list gives an empty profile list, and the copy overwrites each
        // profile's userId with domain.id.
        return userDataMapper.asEntity(domain) to profileListMapper.asEntity(domain.userProfiles.orEmpty()).map { it.copy(userId = domain.id) }
    }
}
