/*
 * Bridges a Resource stream from the consents request into a callback flow's producer scope and
 * stores the user's consent flags locally before success is reported. Loading and Error are
 * forwarded, and Success first triggers the database update.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity

// Stores the accepted consents locally on success and forwards the result to the callback flow
internal class UserConsentsCollector<T>(
    private val scope: ProducerScope<Resource<Void?>>,
    private val repository: UserRepositoryImpl,
    private val userDataEntity: UserDataEntity
): FlowCollector<Resource<Void>> {

    /**
     * Each value is re-sent as the matching Resource<Void?>; an Error carries over only its
     * message.
     */
    override suspend fun emit(value: Resource<Void>) {
        when (value) {
            is Resource.Loading -> scope.trySend(Resource.Loading)
            is Resource.Error -> scope.trySend(Resource.Error(value.message))
            is Resource.Success -> {
                // The database write completes before Success is sent, so listeners learn of
                // success only once the flags from the constructor's entity are stored.
                repository.userDao.updateUserDataConsents(
                    id = userDataEntity.id,
                    isPushReceivingAccepted = userDataEntity.isPushReceivingAccepted,
                    isEmailReceivingAccepted = userDataEntity.isEmailTicketExpirationReceivingAccepted,
                    isPushTicketExpirationReceivingAccepted = userDataEntity.isPushTicketExpirationReceivingAccepted,
                )
                scope.trySend(Resource.Success(null))
            }
        }
    }

}
