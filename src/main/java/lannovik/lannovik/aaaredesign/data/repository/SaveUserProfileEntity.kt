/*
 * Maps a profile to a database entity carrying the request's profile id, stores it through the
 * DAO, and sends that entity as a Success into the producer channel.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.body.UserProfileBody
import lannovik.lannovik.aaaredesign.domain.model.user.UsersProfile

suspend fun saveUserProfileEntity(
    repository: UserRepositoryImpl,
    passengerProfile: UsersProfile,
    userProfileBody: UserProfileBody,
    producerScope: ProducerScope<Resource<Any>>,
): ChannelResult<Unit> {
    val entity = repository.userProfileMapper.asEntityWithIntValue(passengerProfile, userProfileBody.profileId)

    repository.userDao.updatePassengerProfile(entity)

    // A null isMainProfile counts as false, so only an explicit main profile that is not linked
    // and has a non-empty first name updates the data store.
    if (entity.isMainProfile == true && !entity.isLinkedProfile) {
        if (!entity.firstName.isNullOrEmpty()) {
            repository.appDataStore.updateFirstName(entity.firstName)
        }
    }

    return producerScope.trySend(Resource.Success(entity))

}
